/*
 * Looks up one resource id by reflection in each of two generated R tables and prints it in hex.
 * The type and the name come from the first two command-line arguments. main reads the static
 * field of nested class TYPE in each table in order and stops with status 1 at the first table
 * that lacks it; hex formats both single ids and int arrays.
 */
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Prints the id that each resource table holds for a type and a name.
 * Run after the build: java -cp target/classes examples/ResourceId.java TYPE NAME
 */
public class ResourceId {
    private static final String[] TABLES = {"com.melnorex.savvy.R", "com.google.android.gms.R"};

    public static void main(String[] args) throws IllegalAccessException {
        for (String table : TABLES) {
            Object value;
            try {
                // A nested class's binary name uses '$', so the type string becomes e.g. R$string,
                // and get(null) reads the static field.
                value = Class.forName(table + "$" + args[0]).getField(args[1]).get(null);
            } catch (ClassNotFoundException | NoSuchFieldException e) {
                System.err.println("no " + args[0] + " named " + args[1] + " in " + table);
                System.exit(1);
                // This return lets the compiler treat value as assigned, since it cannot know that
                // System.exit never returns.
                return;
            }
            System.out.println(table + "." + args[0] + "." + args[1] + " = " + hex(value));
        }
    }

    private static String hex(Object value) {
        if (value instanceof int[]) {
            // Arrays are formatted element by element through the Object overload, giving e.g.
            // [0x7f010001, 0x7f010002].
            return Arrays.stream((int[]) value).mapToObj(ResourceId::hex).collect(Collectors.joining(", ", "[", "]"));
        }
        // %08x pads to eight hex digits, so 255 prints as 0x000000ff.
        return String.format("0x%08x", value);
    }
}
