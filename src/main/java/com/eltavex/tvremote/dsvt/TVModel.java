/*
 * The TV models offered in Settings. The stored TVModel_Index is a position in TV_MODELS, so the
 * order stays.
 */
package com.eltavex.tvremote.dsvt;

public class TVModel {
    public static final String[] TV_MODELS = {"LED TV", "LCD TV", "Smart TV", "Plasma TV"};
}
