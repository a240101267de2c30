package common.chart.data;

import java.util.Arrays;

/**
 * Stand-in for the chart library's flat list of floats (shortened to a.a.b.k): the screen points
 * of one series as x,y pairs, handed by the chart to its series renderers.
 */
public class SeriesValues {
    private float[] values = new float[16];
    private int size;

    public int size() {
        return size;
    }

    public float get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(index + " of " + size);
        }
        return values[index];
    }

    public void add(float value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    /** Removes the value at index, shifting later ones down, and returns it. */
    public float remove(int index) {
        float value = get(index);
        System.arraycopy(values, index + 1, values, index, size - index - 1);
        size--;
        return value;
    }
}
