/*
 * Produces a 13-character string on each toString call. Each byte comes from one integer constant
 * shifted right without sign extension, and the byte cast keeps only the low eight bits. The array
 * is then decoded with the platform default charset.
 */
package com.zenredor.sirix.model;

final class BuildConfig$1 {
    /**
     * Working slot reused for every step; after toString it holds the last constant.
     */
    int value;

    @Override 
    public String toString() {
        byte[] projectId = new byte[13];
        value = 275329294;
        projectId[0] = (byte) (value >>> 8);
        value = 2038675636;
        projectId[1] = (byte) (value >>> 19);
        value = 1555614316;
        projectId[2] = (byte) (value >>> 1);
        value = 437661336;
        projectId[3] = (byte) (value >>> 23);
        value = -696588720;
        projectId[4] = (byte) (value >>> 5);
        value = -717191438;
        projectId[5] = (byte) (value >>> 5);
        value = -1754179121;
        projectId[6] = (byte) (value >>> 3);
        value = 422982122;
        projectId[7] = (byte) (value >>> 16);
        value = 81379050;
        projectId[8] = (byte) (value >>> 18);
        value = 54383495;
        projectId[9] = (byte) (value >>> 4);
        value = 1976412561;
        projectId[10] = (byte) (value >>> 14);
        value = -2144284448;
        projectId[11] = (byte) (value >>> 10);
        value = -968830710;
        projectId[12] = (byte) (value >>> 21);
        // Bytes above 127 are decoded according to the default charset.
        return new String(projectId);
    }
}
