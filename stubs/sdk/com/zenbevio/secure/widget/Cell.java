package com.zenbevio.secure.widget;

/** Stand-in for the payment SDK's pattern cell: a row and column of the 3x3 grid. */
public class Cell {
	final int row;
	final int column;

	private Cell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public static Cell of(int row, int column) {
		return new Cell(row, column);
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}
}
