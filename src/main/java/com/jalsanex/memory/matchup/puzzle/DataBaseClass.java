package com.jalsanex.memory.matchup.puzzle;

import android.app.Activity;

public class DataBaseClass {
    RefrenceWrapper refrenceWrapper;
    public DataBaseClass(RefrenceWrapper ref) {
        this.refrenceWrapper = ref;
    }

    /**
     * The review counter is kept as a decimal string under "REVIEWDATA". The first read stores and
     * returns "0".
     */
    public String getReviewString(Activity activity){
        String str =refrenceWrapper.getRecordStore(activity, "REVIEWDATA");
        if(str==null){
            str ="0";
            setReviewString(activity, str);
        }
        return str;
    }

    public void setReviewString(Activity activity, String advAgeString){
        refrenceWrapper.addRecordStore(activity, "REVIEWDATA", advAgeString);
    }
    public int showReviewString(Activity activity){
        String str =getReviewString(activity);
        // Throws NumberFormatException if the stored value is not an integer.
        int qvalue = Integer.parseInt(str);
        return qvalue;
    }
    public void updateReviewString(Activity activity){
        int qvalue = showReviewString(activity);
        // For example, a stored "3" becomes "4".
        int val = qvalue+1;
        setReviewString(activity, val+"");
    }
}
