/*
 * Filled by calling addColumn once per column, in display order, and putExtData for single values;
 * readers then get heads, ids, per-row values and colours by column id. A types map records the
 * kind of each id, so getDataType can tell a column from an ext value. row is fixed at
 * construction.
 */
package com.evtanix.middleware.data.mobile;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Response;

/**
 * A table reply: columns keyed by column id (head name, one value and one colour per row) and
 * ext data keyed by id (single values such as the total row count 34056 and start row 34055).
 */
public class StuffTableStruct implements Response {
    /** Data types: the 0x7000 bits tell a column from an ext value (0x2000 Integer, 0x3000 text). */
    public static final int TYPE_COLUMN = 0x1000;
    public static final int TYPE_EXT_INT = 0x2000;
    public static final int TYPE_EXT_STRING = 0x3000;

    /**
     * The row count given by the builder; getRow returns it as is.
     */
    private final int row;
    /**
     * headIds and heads grow together, so index i in both refers to the same column, and the maps
     * are keyed by those ids.
     */
    private final ArrayList<Integer> headIds = new ArrayList<Integer>();
    private final ArrayList<String> heads = new ArrayList<String>();
    private final HashMap<Integer, String[]> data = new HashMap<Integer, String[]>();
    private final HashMap<Integer, int[]> colors = new HashMap<Integer, int[]>();
    private final HashMap<Integer, Object> extData = new HashMap<Integer, Object>();
    private final HashMap<Integer, Integer> types = new HashMap<Integer, Integer>();

    public StuffTableStruct(int row) {
        this.row = row;
    }

    /**
     * Adding an id again appends a second head entry but replaces its values, colours and type, so
     * getCol counts that id twice.
     */
    public void addColumn(int id, String head, String[] values, int[] valueColors) {
        headIds.add(id);
        heads.add(head);
        data.put(id, values);
        colors.put(id, valueColors);
        // An id used for both a column and an ext value keeps the type from whichever call came
        // later.
        types.put(id, TYPE_COLUMN);
    }

    /** value is an Integer or a String. */
    public void putExtData(int id, Object value) {
        extData.put(id, value);
        // Any value that is not an Integer, null included, is typed as text. putExtData(34056,
        // 120) records 0x2000, and putExtData(34055, "0") records 0x3000.
        types.put(id, value instanceof Integer ? TYPE_EXT_INT : TYPE_EXT_STRING);
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return headIds.size();
    }

    public String[] getTableHead() {
        // Each call builds a new array, so changes to it do not reach the struct; getTableHeadId
        // does the same.
        return heads.toArray(new String[heads.size()]);
    }

    public int[] getTableHeadId() {
        int[] ids = new int[headIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = headIds.get(i);
        }
        return ids;
    }

    public String[] getData(int id) {
        return data.get(id);
    }

    public int[] getDataColor(int id) {
        return colors.get(id);
    }

    /** 0 for an id the table does not hold. */
    public int getDataType(int id) {
        Integer type = types.get(id);
        return type == null ? 0 : type;
    }

    public Object getExtData(int id) {
        return extData.get(id);
    }

    public HashMap<Integer, Object> getExtDatas() {
        // Returns the live map, not a copy, so changes made through it change the table.
        return extData;
    }

    /** The widest text (in chars) of each column, head included, in head order. */
    public int[] getColLens() {
        // Starts from the head length and widens for longer values, skipping nulls. For example,
        // head "Price" with values "10.5" and "1234.567" gives 8.
        int[] lens = new int[headIds.size()];
        for (int i = 0; i < lens.length; i++) {
            lens[i] = heads.get(i).length();
            for (String value : data.get(headIds.get(i))) {
                if (value != null && value.length() > lens[i]) {
                    lens[i] = value.length();
                }
            }
        }
        return lens;
    }
}
