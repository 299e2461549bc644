/*
 * Keeps a review counter as a decimal string under the key "REVIEWDATA" in the wrapper's record
 * store. A read that finds nothing stores and returns "0". updateReviewString reads, adds one and
 * writes back, so a stored "3" becomes "4".
 */
package com.jalsanex.memory.matchup.puzzle;

import android.app.Activity;

public class DataBaseClass {
    RefrenceWrapper refrenceWrapper;
    public DataBaseClass(RefrenceWrapper ref) {
        this.refrenceWrapper = ref;
    }

    public String getReviewString(Activity activity){
        String str =refrenceWrapper.getRecordStore(activity, "REVIEWDATA");
        if(str==null){
            str ="0";
            setReviewString(activity, str);
        }
        return str;
    }

    public void setReviewString(Activity activity, String reviewString){
        refrenceWrapper.addRecordStore(activity, "REVIEWDATA", reviewString);
    }
    public int showReviewString(Activity activity){
        return Integer.parseInt(getReviewString(activity));
    }
    public void updateReviewString(Activity activity){
        int reviewCount = showReviewString(activity)+1;
        setReviewString(activity, reviewCount+"");
    }
}
