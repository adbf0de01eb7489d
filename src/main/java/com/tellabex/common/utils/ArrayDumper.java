/*
 * Turns one- and two-dimensional arrays into text. describeArray takes a 2-D array and picks the
 * branch for its element type. It formats each row with formatArrayRow and joins the rows with
 * newlines, returning the row and column counts alongside the text. formatArrayRow renders one row
 * as bracketed values separated by a comma and a tab, and returns the row length with the string.
 * getArrayDimensions estimates nesting depth from the array's default string form.
 */
package com.tellabex.common.utils;

import android.util.Pair;

public final class ArrayDumper {

    /**
     * Counts the leading '[' characters of array.toString(). The default form of an int[][] starts
     * with "[[I@", giving 2. A non-array whose toString begins with '[', such as a List printed as
     * "[a, b]", yields 1, and null input throws.
     */
    public static int getArrayDimensions(Object array) {
        int start = 0;
        while (start < array.toString().length()) {
            if (array.toString().charAt(start) == '[') {
                start++;
            } else {
                break;
            }
        }

        return start;
    }

    /**
     * Result is ((rowCount, colCount), text). colCount comes from the first row only, so ragged
     * rows are not reflected: {{1, 2}, {3}} gives (2, 2) and the text "[1,\t2]\n[3]\n". An empty
     * outer array gives (0, 0) and an empty string.
     */
    public static Pair<Pair<Integer, Integer>, String> describeArray(Object array) {
        StringBuilder dumpStringBuilder = new StringBuilder();
        int rowCount = 0;
        int colCount = 0;
        if (array instanceof int[][]) {
            int[][] array1 = (int[][]) array;
            rowCount = array1.length;
            // Checking rowCount first avoids indexing row 0 of an empty array; a null first row
            // still throws here.
            colCount = rowCount == 0 ? 0 : array1[0].length;

            for (int[] row : array1) {
                // Only the text half of the row pair is used; the per-row count is discarded.
                Pair rowPair = ArrayDumper.formatArrayRow(row);
                dumpStringBuilder.append((String) rowPair.second).append("\n");
            }
        } else if (array instanceof byte[][]) {
            byte[][] array1 = (byte[][]) array;
            rowCount = array1.length;
            colCount = rowCount == 0 ? 0 : array1[0].length;

            for (byte[] row : array1) {
                Pair rowPair = ArrayDumper.formatArrayRow(row);
                dumpStringBuilder.append((String) rowPair.second).append("\n");
            }
        } else if (array instanceof short[][]) {
            short[][] array1 = (short[][]) array;
            rowCount = array1.length;
            colCount = rowCount == 0 ? 0 : array1[0].length;
            for (short[] row : array1) {
                Pair rowPair = ArrayDumper.formatArrayRow(row);
                dumpStringBuilder.append((String) rowPair.second).append("\n");
            }

        } else if (array instanceof long[][]) {
            long[][] array1 = (long[][]) array;
            rowCount = array1.length;
            colCount = rowCount == 0 ? 0 : array1[0].length;
            for (long[] row : array1) {
                Pair rowPair = ArrayDumper.formatArrayRow(row);
                dumpStringBuilder.append((String) rowPair.second).append("\n");
            }

        } else if (array instanceof float[][]) {
            float[][] array1 = (float[][]) array;
            rowCount = array1.length;
            colCount = rowCount == 0 ? 0 : array1[0].length;
            for (float[] row : array1) {
                Pair rowPair = ArrayDumper.formatArrayRow(row);
                dumpStringBuilder.append((String) rowPair.second).append("\n");
            }

        } else if (array instanceof double[][]) {
            double[][] array1 = (double[][]) array;
            rowCount = array1.length;
            colCount = rowCount == 0 ? 0 : array1[0].length;
            for (double[] row : array1) {
                Pair rowPair = ArrayDumper.formatArrayRow(row);
                dumpStringBuilder.append((String) rowPair.second).append("\n");
            }

        } else if (array instanceof boolean[][]) {
            boolean[][] array1 = (boolean[][]) array;
            rowCount = array1.length;
            colCount = rowCount == 0 ? 0 : array1[0].length;
            for (boolean[] row : array1) {
                Pair rowPair = ArrayDumper.formatArrayRow(row);
                dumpStringBuilder.append((String) rowPair.second).append("\n");
            }

        } else if (array instanceof char[][]) {
            char[][] array1 = (char[][]) array;
            rowCount = array1.length;
            colCount = rowCount == 0 ? 0 : array1[0].length;
            for (char[] row : array1) {
                Pair rowPair = ArrayDumper.formatArrayRow(row);
                dumpStringBuilder.append((String) rowPair.second).append("\n");
            }

        } else {
            // Any other input is cast to Object[][]. This covers 2-D object arrays and deeper
            // nestings such as int[][][], whose inner arrays then print in their default "[I@…"
            // form. A one-dimensional or non-array value throws ClassCastException here.
            Object[][] array1 = (Object[][]) array;
            rowCount = array1.length;
            colCount = rowCount == 0 ? 0 : array1[0].length;
            for (Object[] row : array1) {
                Pair rowPair = ArrayDumper.formatArrayRow(row);
                dumpStringBuilder.append((String) rowPair.second).append("\n");
            }

        }

        return Pair.create(Pair.create(rowCount, colCount), dumpStringBuilder.toString());
    }

    /**
     * Returns (colCount, text) for one row. Each element is appended with ",\t" after it: {7, 8}
     * becomes "[7,\t8]", and an empty row becomes "[]".
     */
    public static Pair formatArrayRow(Object array) {
        int colCount = 0;
        StringBuilder rowStringBuilder = new StringBuilder("[");
        if (array instanceof int[]) {
            int[] array1 = (int[]) array;
            colCount = array1.length;

            for (int i : array1) {
                rowStringBuilder.append(i).append(",\t");
            }
        } else if (array instanceof byte[]) {
            byte[] array1 = (byte[]) array;
            colCount = array1.length;

            for (byte i : array1) {
                rowStringBuilder.append(i).append(",\t");
            }
        } else if (array instanceof short[]) {
            short[] array1 = (short[]) array;
            colCount = array1.length;

            for (short i : array1) {
                rowStringBuilder.append(i).append(",\t");
            }
        } else if (array instanceof long[]) {
            long[] array1 = (long[]) array;
            colCount = array1.length;

            for (long i : array1) {
                rowStringBuilder.append(i).append(",\t");
            }
        } else if (array instanceof float[]) {
            float[] array1 = (float[]) array;
            colCount = array1.length;

            for (float i : array1) {
                rowStringBuilder.append(i).append(",\t");
            }
        } else if (array instanceof double[]) {
            double[] array1 = (double[]) array;
            colCount = array1.length;

            for (double i : array1) {
                rowStringBuilder.append(i).append(",\t");
            }
        } else if (array instanceof boolean[]) {
            boolean[] array1 = (boolean[]) array;
            colCount = array1.length;

            for (boolean b : array1) {
                rowStringBuilder.append(b).append(",\t");
            }

        } else if (array instanceof char[]) {
            char[] array1 = (char[]) array;
            colCount = array1.length;

            for (char c : array1) {
                // A char is appended as the character itself, not its numeric code.
                rowStringBuilder.append(c).append(",\t");
            }

        } else {
            // Object rows print each element through String.valueOf, so null elements appear as
            // "null"; a non-array argument throws ClassCastException.
            Object[] array1 = (Object[]) array;
            colCount = array1.length;
            for (Object i : array1) {
                rowStringBuilder.append(String.valueOf(i)).append(",\t");
            }
        }
        // Replace the trailing ",\t" with "]"; an empty row only gets the closing bracket
        if (colCount == 0) {
            rowStringBuilder.append("]");
        } else {
            rowStringBuilder.replace(rowStringBuilder.length() - 2, rowStringBuilder.length(), "]");
        }

        return Pair.create(colCount, rowStringBuilder.toString());
    }

}
