package c.e.b.q0;

import c.e.b.k;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the obfuscated PDF library's table (not served): cells filled into rows left to right. */
public class d2 implements k {
    /** true: the table is as wide as a(float) says (never wider than its space); false: it spans its space. */
    public boolean s;
    /** The default cell, whose settings a table added by a(d2) gets. */
    public b2 g = new b2();
    final int columns;
    float width;
    float[] relative;
    final List<b2> cells = new ArrayList<>();

    public d2(int columns) {
        this.columns = Math.max(1, columns);
    }

    /** Sets the total width. */
    public void a(float total) {
        width = total;
    }

    /** Sets the column widths relative to each other. */
    public void a(int[] widths) {
        relative = new float[columns];
        for (int n = 0; n < columns && n < widths.length; n++) {
            relative[n] = widths[n];
        }
    }

    public void a(b2 cell) {
        cells.add(cell);
    }

    /** Adds a table in a cell with the default cell's settings. */
    public void a(d2 table) {
        b2 cell = g.copy();
        cell.a(table);
        cells.add(cell);
    }

    /** Draws rows from first to last (exclusive; -1: to the end) at the width set by a(float), top left at (x, top); returns the y below them. */
    public float a(int first, int last, float x, float top, t0 canvas) {
        List<Block> rows = rows(width);
        for (Block row : rows.subList(first, last < 0 ? rows.size() : last)) {
            row.p.draw(canvas, x, top);
            top -= row.h;
        }
        return top;
    }

    @Override
    public List<Block> layout(float w, float hmax) {
        return rows(s && width > 0 ? Math.min(width, w) : w);
    }

    private List<Block> rows(float total) {
        float sum = 0;
        float[] cw = new float[columns];
        for (int n = 0; n < columns; n++) {
            cw[n] = relative == null ? 1 : relative[n];
            sum += cw[n];
        }
        float[] left = new float[columns + 1];
        for (int n = 0; n < columns; n++) {
            left[n + 1] = left[n] + total * cw[n] / sum;
        }
        List<Block> out = new ArrayList<>();
        List<b2> row = new ArrayList<>();
        List<Integer> starts = new ArrayList<>(), ends = new ArrayList<>();
        int col = 0;
        for (int n = 0; n < cells.size(); n++) {
            int span = Math.max(1, Math.min(cells.get(n).D, columns - col));
            row.add(cells.get(n));
            starts.add(col);
            ends.add(col += span);
            if (col == columns || n == cells.size() - 1) {
                out.add(row(row, starts, ends, left));
                row = new ArrayList<>();
                starts = new ArrayList<>();
                ends = new ArrayList<>();
                col = 0;
            }
        }
        return out;
    }

    /** One row: its height is the tallest cell's. */
    private static Block row(List<b2> row, List<Integer> starts, List<Integer> ends, float[] left) {
        List<List<Block>> laid = new ArrayList<>();
        float h = 0;
        for (int n = 0; n < row.size(); n++) {
            laid.add(row.get(n).layout(left[ends.get(n)] - left[starts.get(n)]));
            h = Math.max(h, row.get(n).height(laid.get(n)));
        }
        float rowH = h;
        return new Block(rowH, (canvas, x, top) -> {
            for (int n = 0; n < row.size(); n++) {
                float from = left[starts.get(n)], to = left[ends.get(n)];
                row.get(n).draw(canvas, x + from, top, to - from, rowH, laid.get(n));
            }
        });
    }
}
