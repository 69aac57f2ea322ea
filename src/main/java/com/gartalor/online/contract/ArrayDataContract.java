/*
 * Declares a Model that saves a JSONArray without any callback, and a View2 that adds nothing to
 * BaseView.
 */
package com.gartalor.online.contract;

import com.gartalor.online.net.BaseView;

import org.json.JSONArray;

public class ArrayDataContract {

    public interface Model {
       void saveArray(JSONArray jsonArray);
    }

    public interface View2 extends BaseView {
    }


}
