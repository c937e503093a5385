/*
 * Holds the database name, two type codes and the interest table's column names and CREATE TABLE
 * statement as shared constants.
 */
package com.selvovan.gcs.utils.ship;

import android.provider.BaseColumns;

public interface Db {
    String DATABASE_NAME = "gcs.interest";

    int type_interest = 0;
    int type_fish = 1;

    interface Interest extends BaseColumns {
        String INTEREST_TABLE_NAME = "interest";
        String INTEREST_TYPE = "type";
        String INTEREST_DESC = "interest_desc";
        String INTEREST_ADDRESS = "interest_address";
        String INTEREST_LATLNG = "interest_latlng";
        String FISH_IMG_FILEPATH = "imgfile";

        /**
         * The UNIQUE constraint on the latlng column means DbQuery's replace-based inserts
         * overwrite any existing row with the same latlng instead of adding a second one.
         */
        String CREATE_INTEREST_TABLE = "CREATE TABLE " + " " + INTEREST_TABLE_NAME
                + " (" + _ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
                + INTEREST_TYPE + " integer, "
                + INTEREST_DESC + " text, "
                + INTEREST_ADDRESS + " text, "
                + FISH_IMG_FILEPATH + " text, "
                + INTEREST_LATLNG + " text UNIQUE);";
    }

}
