/*
 * Allocates a zero-filled int array; a negative size throws NegativeArraySizeException.
 */
package unnamed;

public class IntArrays {
    public static int[] create(int size) {
        return new int[size];
    }
}
