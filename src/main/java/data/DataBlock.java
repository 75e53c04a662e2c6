/*
 * Holds float rows read by index and gives each column's spread, maximum minus minimum.
 */
package data;

import java.io.Serializable;

/**
 * Rows of float values, all of the same length.
 */
public class DataBlock implements Serializable {

	private final float[][] rows;

	public DataBlock(float[][] rows) {
		this.rows = rows;
	}

	public int getRows() {
		return rows.length;
	}

	public int getColumns() {
		return rows.length == 0 ? 0 : rows[0].length;
	}

	public float[] getRow(int r) {
		return rows[r];
	}

	/**
	 * Max - min of each column.
	 */
	public float[] getRange() {
		// Needs at least one row, since both bounds start as copies of the first; a column of 2, 5
		// and 3 gives 5 - 2 = 3.
		float[] min = rows[0].clone();
		float[] max = rows[0].clone();
		for (float[] row : rows) {
			for (int c = 0; c < row.length; c++) {
				min[c] = Math.min(min[c], row[c]);
				max[c] = Math.max(max[c], row[c]);
			}
		}
		for (int c = 0; c < max.length; c++) {
			max[c] -= min[c];
		}
		return max;
	}
}
