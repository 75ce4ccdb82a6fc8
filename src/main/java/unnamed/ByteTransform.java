package unnamed;

/**
 * One step over the shared lane state; the two byte arrays are handed in by the caller.
 */
interface ByteTransform {
    /**
     * Returns nothing; results reach the caller only through the arrays.
     */
    void process(byte[] input, byte[] output);
}
