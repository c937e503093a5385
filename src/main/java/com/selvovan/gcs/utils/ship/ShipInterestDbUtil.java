/*
 * Stores and reads points of interest through DbHelper callbacks. Each point has a type,
 * description, address, lat/lng string and image file name. Insert row ids, insert failures and
 * the list of all points reach the caller only through the one IQueryInterestListener held by the
 * shared instance. Results that arrive while no listener is set are dropped. Deletion reports
 * nothing back.
 */
package com.selvovan.gcs.utils.ship;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvovan.gcs.model.ship.ShipInterestModel;
import com.selvovan.gcs.model.ship.SubscribeSourceBean;

import java.util.ArrayList;

public class ShipInterestDbUtil {
    private static ShipInterestDbUtil mCreator;

    private ShipInterestDbUtil(){

    }

    /**
     * Creates the instance on the first call and returns that same one afterwards, so every caller
     * shares the listener set through it.
     */
    public static ShipInterestDbUtil getInstance(){
        if (mCreator == null){
            mCreator = new ShipInterestDbUtil();
        }
        return mCreator;
    }

    /**
     * One listener only: a later setQueryInterestListener replaces the earlier one, and null
     * silences all results.
     */
    private IQueryInterestListener mListener;


    public void setQueryInterestListener(IQueryInterestListener listener){
        this.mListener = listener;
    }

    /**
     * Keys must match the interest columns. In the table VideoHelper creates, interest_latlng is
     * UNIQUE, so a second point with the same lat/lng string cannot be stored as a new row.
     */
    public void insertInterest(int type, String desc, String address, String latlng, String imgfile){
        ContentValues groupValues = new ContentValues();
        groupValues.put("interest_desc", desc);
        groupValues.put("interest_address", address);
        groupValues.put("interest_latlng", latlng);
        groupValues.put("type", type);
        groupValues.put("imgfile", imgfile);

        // The outcome arrives on the callback, not as a return value, and is passed on only if a
        // listener is set at that moment.
        DbHelper.getInstance().insert("interest",groupValues, new DbCallback<Long>(){
            @Override
            public void onQuery(Long rowId) {
                if(mListener != null){
                    mListener.onAddInterestSuccess(rowId);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                if(mListener != null){
                    mListener.onAddInterestFailed();
                }
            }
        });

    }


    /**
     * Reads every row of the query SubscribeSourceBean.queryInterestAll supplies and maps each row
     * to a ShipInterestModel.
     */
    public void queryAllInterest(){
        DbHelper.getInstance().query(SubscribeSourceBean.queryInterestAll(), new DbCallback<Cursor>(){
            @Override
            public void onQuery(Cursor data) {
                ArrayList<ShipInterestModel> interestModels = new ArrayList<>();
                String interestAddress;
                String interestLatlng;
                String interestDesc;
                int type;
                String imgFile;
                // A null cursor, or one with no rows, yields an empty list, and that list is still
                // delivered.
                while (data != null && data.moveToNext()){
                    // getColumnIndexOrThrow throws IllegalArgumentException if the query result
                    // lacks any of these columns.
                    interestAddress = data.getString(data.getColumnIndexOrThrow("interest_address"));
                    interestLatlng = data.getString(data.getColumnIndexOrThrow("interest_latlng"));
                    interestDesc = data.getString(data.getColumnIndexOrThrow("interest_desc"));
                    type = data.getInt(data.getColumnIndexOrThrow("type"));
                    imgFile = data.getString(data.getColumnIndexOrThrow("imgfile"));

                    ShipInterestModel interestModel = new ShipInterestModel();
                    interestModel.setInterestAddress(interestAddress);
                    interestModel.setInterestLatlng(interestLatlng);
                    interestModel.setInterestDesc(interestDesc);
                    interestModel.setType(type);
                    interestModel.setImgFile(imgFile);

                    interestModels.add(interestModel);
                }

                if(mListener != null){
                    mListener.onQueryInterest(interestModels);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                // On a query error the listener also gets an empty list, so it cannot tell a
                // failure from having no stored points.
                if(mListener != null){
                    mListener.onQueryInterest(new ArrayList<ShipInterestModel>());
                }
            }
        });
    }

    /**
     * Only interestLatlng is bound into the selection from SubscribeSourceBean.deleteByLatlng.
     * desc and interestAddress do not affect which rows are removed, and no listener call follows.
     */
    public void deleteInterestByDesc(String desc, String interestAddress, String interestLatlng){
        DbHelper.getInstance().delete("interest",SubscribeSourceBean.deleteByLatlng(),new String[]{interestLatlng});
    }


    /**
     * Receives the DbHelper results above. This class calls onQueryInterest, onAddInterestSuccess
     * and onAddInterestFailed.
     */
    public interface IQueryInterestListener{
        void onQueryInterest(ArrayList<ShipInterestModel> interestModels);
        void onQueryByType(ArrayList<ShipInterestModel> homePointModels, ArrayList<ShipInterestModel> interestModels);
        void onAddInterestSuccess(Long rowId);
        void onAddInterestFailed();
    }
}
