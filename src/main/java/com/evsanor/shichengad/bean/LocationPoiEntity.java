package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a place search: result.pois holds the places found, each with its name and address.
 */
public class LocationPoiEntity implements Serializable {
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity implements Serializable {
        private List<PoisEntity> pois;

        public List<PoisEntity> getPois() {
            return pois;
        }

        public static class PoisEntity implements Serializable {
            private String name;
            private String addr;

            public String getName() {
                return name;
            }

            public String getAddr() {
                return addr;
            }
        }
    }
}
