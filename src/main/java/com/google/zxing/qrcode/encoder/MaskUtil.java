/*
 * Scores a QR-code module matrix under four penalty rules and says which cells each of eight mask
 * patterns flips. Each rule reads the matrix's byte array on its own and returns a weighted count:
 * runs of five or more equal cells, 2x2 equal blocks, a 1011101 line with four non-1 cells on one
 * side, and the imbalance between 1s and other values. getDataMaskBit is a separate per-cell
 * predicate, and no state is shared between any of the methods.
 */
package com.google.zxing.qrcode.encoder;

final class MaskUtil {
    // Returns the penalty score for N1 (adjacent modules in row/column) (N1=3)
    static int applyMaskPenaltyRule1(ByteMatrix matrix) {
        return applyMaskPenaltyRule1Internal(matrix, true) + applyMaskPenaltyRule1Internal(matrix, false);
    }

    /**
     * Scores one direction: each run of five or more equal cells adds 3 plus 1 per cell beyond
     * five, so a run of 7 adds 5.
     */
    private static int applyMaskPenaltyRule1Internal(ByteMatrix matrix, boolean horizontal) {
        int penalty = 0;

        // The loop walks iLimit lines of jLimit cells; when vertical, the roles of getHeight() and getWidth() swap so
        // input[j][i] walks a column.
        int iLimit = horizontal ? matrix.getHeight() : matrix.getWidth();
        int jLimit = horizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] input = matrix.getArray();

        for (int i = 0; i < iLimit; i++) {
            // Starting at -1 with a count of 0 makes the first cell open a new run, and the >= 5
            // check cannot fire on that first change.
            byte prevBit = -1;
            int numSameBitCells = 0;
            for (int j = 0; j < jLimit; j++) {
                byte bit = horizontal ? input[i][j] : input[j][i];

                if (bit == prevBit) {
                    numSameBitCells += 1;
                } else {
                    if (numSameBitCells >= 5) {
                        penalty += 3 + (numSameBitCells - 5);
                    }
                    numSameBitCells = 1;
                    prevBit = bit;
                }
            }
            // A run that reaches the end of the line has no differing cell after it, so it is
            // scored here.
            if (numSameBitCells >= 5) {
                penalty += 3 + (numSameBitCells - 5);
            }
        }
        return penalty;
    }

    // Returns the penalty score for N2 (2x2 blocks of modules) (N2 = 3)
    static int applyMaskPenaltyRule2(ByteMatrix matrix) {
        byte[][] input = matrix.getArray();

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;

        // Stopping one short of each edge keeps the x + 1 and y + 1 reads in bounds; overlapping
        // blocks each count, so a 3x3 equal area scores 4 hits, 12 points.
        for (int y = 0; y < height - 1; y++) {
            for (int x = 0; x < width - 1; x++) {
                byte modBase = input[y][x];

                if ((modBase == input[y][x + 1]) && (modBase == input[y + 1][x])
                        && (modBase == input[y + 1][x + 1])) {
                    ++penalty;
                }
            }
        }

        return 3 * penalty;
    }

    // Returns the penalty score for N3 (Special Patterns) (N3 = 40)
    static int applyMaskPenaltyRule3(ByteMatrix matrix) {
        byte[][] input = matrix.getArray();

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte[] processingArray = input[y];

                // The x + 6 bound is checked first so the && short-circuit stops reads past the
                // row end; cells outside the row count as not 1 in isWhiteHorizontal, so a pattern
                // at the edge can still match.
                if (((x + 6) < width) && (processingArray[x] == 1)
                        && (processingArray[x + 1] == 0) && (processingArray[x + 2] == 1)
                        && (processingArray[x + 3] == 1) && (processingArray[x + 4] == 1)
                        && (processingArray[x + 5] == 0) && (processingArray[x + 6] == 1)
                        && (isWhiteHorizontal(processingArray, x - 4, x) || isWhiteHorizontal(processingArray, x + 7, x + 11))) {
                    ++penalty;
                }

                // Same test down column x, with y + 6 bounding the reads to the matrix height.
                if (((y + 6) < height) && (input[y][x] == 1) && (input[y + 1][x] == 0)
                        && (input[y + 2][x] == 1) && (input[y + 3][x] == 1) && (input[y + 4][x] == 1)
                        && (input[y + 5][x] == 0) && (input[y + 6][x] == 1)
                        && (isWhiteVertical(input, x, y - 4, y) || isWhiteVertical(input, x, y + 7, y + 11))) {
                    ++penalty;
                }
            }
        }

        return 40 * penalty;
    }

    private static boolean isWhiteHorizontal(byte[] array, int first, int last) {
        boolean clearRange = true;

        // Scans the half-open range [first, last); indexes outside the array are skipped, so a
        // range lying wholly off the row counts as clear.
        for (int i = first; i < last; i++) {
            if ((i >= 0) && (i < array.length) && (array[i] == 1)) {
                clearRange = false;
                break;
            }
        }

        return clearRange;
    }

    private static boolean isWhiteVertical(byte[][] array, int columnNum, int first, int last) {
        boolean clearColumn = true;

        for (int i = first; i < last; i++) {
            // Same as isWhiteHorizontal but down one column; rows outside the matrix are skipped
            // and so count as clear.
            if ((i >= 0) && (i < array.length) && (array[i][columnNum] == 1)) {
                clearColumn = false;
                break;
            }
        }

        return clearColumn;
    }

    // Returns the penalty score for N4 (balance) (N4 = 10)
    static int applyMaskPenaltyRule4(ByteMatrix matrix) {
        byte[][] input = matrix.getArray();

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int onesTotal = 0;
        int totalModules = height * width;

        for (int y = 0; y < height; y++) {
            byte[] processingArray = input[y];

            for (int x = 0; x < width; x++) {
                if (processingArray[x] == 1) {
                    ++onesTotal;
                }
            }
        }

        // 2 * ones - total equals ones minus the other cells. For 21x21 (441) with 250 ones: |500
        // - 441| = 59, 590 / 441 = 1 in integer division, so the penalty is 10. An empty matrix
        // makes the divisor 0 and throws ArithmeticException.
        int diff = Math.abs(2 * onesTotal - totalModules);

        return 10 * (diff * 10 / totalModules);
    }

    /**
     * @param maskPattern
     *            The mask pattern to use.
     * @param x
     *            The x position of the cell to be masked.
     * @param y
     *            The y position of the cell to be masked.
     * @return {@code true} indicates the specified cell should be masked.
     */
    static boolean getDataMaskBit(int maskPattern, int x, int y) {
        int intermediate;
        int temp;

        // Each case yields 0 exactly for the masked cells. For pattern 2, columns 0, 3, 6 are
        // masked. For pattern 5 at x=2, y=3: temp = 6, 6 % 3 + (6 & 1) = 0, so the cell is masked.
        // Any value outside 0..7 throws.
        switch (maskPattern) {
            case 0:
                intermediate = (y + x) & 1;
                break;
            case 1:
                intermediate = y & 1;
                break;
            case 2:
                intermediate = x % 3;
                break;
            case 3:
                intermediate = (y + x) % 3;
                break;
            case 4:
                intermediate = ((y / 2) + (x / 3)) & 1;
                break;
            case 5:
                temp = y * x;
                intermediate = (temp % 3) + (temp & 1);
                break;
            case 6:
                temp = y * x;
                intermediate = (((temp % 3) + (temp & 1)) & 1);
                break;
            case 7:
                intermediate = (((y * x % 3) + ((y + x) & 1)) & 1);
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }

        return (intermediate == 0);
    }
}
