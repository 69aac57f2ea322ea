/*
 * Holds a response whose ResultData is a list of entries, each with Id, Name and a TypeKe list of
 * type records. No getter here ever returns null: strings fall back to "" and lists to a new empty
 * ArrayList.
 */
package com.gartalor.online.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZYZhuanLian implements Serializable{

    private String Result;
    private String errMsg;
    private String errCode;
    private List<ResultDataBean> ResultData;

    public String getErrCode() {
        return errCode == null ? "" : errCode;
    }

    public String getErrMsg() {
        return errMsg == null ? "" : errMsg;
    }

    public String getResult() {
        return Result == null ? "" : Result;
    }

    public List<ResultDataBean> getResultData() {
        // The empty list is created on each call and not stored, so items added to it are lost and
        // ResultData stays null. Two calls give two different list objects.
        return ResultData == null ? new ArrayList<ResultDataBean>() : ResultData;
    }

    public static class ResultDataBean {
        private String Id;
        private String Name;
        private List<TypeKeBean> TypeKe;

        public String getId() {
            return Id == null ? "" : Id;
        }

        public String getName() {
            return Name == null ? "" : Name;
        }

        public List<TypeKeBean> getTypeKe() {
            // Same fallback as getResultData: a fresh, unstored empty list each time TypeKe is
            // null.
            return TypeKe == null ? new ArrayList<TypeKeBean>() : TypeKe;
        }

        public static class TypeKeBean {

            /**
             * The int fields cannot be null and read 0 when unset, so getTypeId() returning 0 may
             * mean a missing value.
             */
            private int TypeId;
            private String ShiTiTypeName;
            private int TypeRelationId;
            private int IsBasicType;

            public int getTypeId() {
                return TypeId;
            }

            public String getShiTiTypeName() {
                return ShiTiTypeName == null ? "" : ShiTiTypeName;
            }

            public int getTypeRelationId() {
                return TypeRelationId;
            }

            public int getIsBasicType() {
                return IsBasicType;
            }
        }
    }
}
