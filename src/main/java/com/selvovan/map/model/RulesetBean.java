/*
 * Models a status string and a list of ruleset entries nested the same way as RulesetAll: each
 * entry holds a jurisdiction, airspace type names, ruleset-level flight features, and rules with
 * their own features. It differs in two ways: the ruleset-level measurement_type and
 * measurement_unit are declared as Object, and the top class has no toString. Gson fills the
 * static nested classes by field name, with one key renamed through SerializedName. These types
 * are separate from RulesetAll's, so entries cannot be shared between the two without copying.
 */
package com.selvovan.map.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RulesetBean {


    /**
     * Raw status text; any check against expected values happens in callers.
     */
    private String status;


    /**
     * Left null when the reply omits data; an empty JSON array gives an empty list instead.
     */
    private List<DataBean> data;


    public String getStatus() {
        return status;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    public List<DataBean> getData() {
        return data;
    }


    public void setData(List<DataBean> data) {
        this.data = data;
    }


    /**
     * Static, so Gson can create it without an outer RulesetBean instance; its fields match
     * RulesetAll.DataBean.
     */
    public static class DataBean {


        private String id;


        private String name;


        private String short_name;


        private String selection_type;


        private String description;


        /**
         * Gson reads the key default into this field because default cannot be a Java identifier;
         * a missing key leaves it false.
         */
        @SerializedName("default")
        private boolean defaultX;


        private JurisdictionBean jurisdiction;


        /**
         * Names are taken as given strings, with no fixed set of allowed values.
         */
        private List<String> airspace_types;


        /**
         * Elements are FlightFeaturesBean, whose measurement fields are Object, unlike the
         * all-String FlightFeaturesBeanX used under rules.
         */
        private List<FlightFeaturesBean> flight_features;


        private List<RulesBean> rules;


        public String getId() {
            return id;
        }


        public void setId(String id) {
            this.id = id;
        }


        public String getName() {
            return name;
        }


        public void setName(String name) {
            this.name = name;
        }


        public String getShort_name() {
            return short_name;
        }


        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }


        public String getSelection_type() {
            return selection_type;
        }


        public void setSelection_type(String selection_type) {
            this.selection_type = selection_type;
        }


        public String getDescription() {
            return description;
        }


        public void setDescription(String description) {
            this.description = description;
        }


        /**
         * The is prefix plus the X suffix mean bean-style tools report the property as defaultX.
         */
        public boolean isDefaultX() {
            return defaultX;
        }


        public void setDefaultX(boolean defaultX) {
            this.defaultX = defaultX;
        }


        public JurisdictionBean getJurisdiction() {
            return jurisdiction;
        }


        public void setJurisdiction(JurisdictionBean jurisdiction) {
            this.jurisdiction = jurisdiction;
        }


        public List<String> getAirspace_types() {
            return airspace_types;
        }


        public void setAirspace_types(List<String> airspace_types) {
            this.airspace_types = airspace_types;
        }


        public List<FlightFeaturesBean> getFlight_features() {
            return flight_features;
        }


        public void setFlight_features(List<FlightFeaturesBean> flight_features) {
            this.flight_features = flight_features;
        }


        public List<RulesBean> getRules() {
            return rules;
        }


        public void setRules(List<RulesBean> rules) {
            this.rules = rules;
        }


        public static class RulesBean {


            private String description;


            private String short_text;


            /**
             * Primitive int, so a rule without this key reports 0, the same as a rule that sends
             * 0.
             */
            private int display_order;


            /**
             * Same field name as the ruleset-level list, but it holds FlightFeaturesBeanX, where
             * the measurement fields are Strings.
             */
            private List<FlightFeaturesBeanX> flight_features;


            public String getDescription() {
                return description;
            }


            public void setDescription(String description) {
                this.description = description;
            }


            public String getShort_text() {
                return short_text;
            }


            public void setShort_text(String short_text) {
                this.short_text = short_text;
            }


            public int getDisplay_order() {
                return display_order;
            }


            public void setDisplay_order(int display_order) {
                this.display_order = display_order;
            }


            public List<FlightFeaturesBeanX> getFlight_features() {
                return flight_features;
            }


            public void setFlight_features(List<FlightFeaturesBeanX> flight_features) {
                this.flight_features = flight_features;
            }


            public static class FlightFeaturesBeanX {


                private String flight_feature;


                private String description;


                private String input_type;


                private String measurement_type;


                private String measurement_unit;


                public String getFlight_feature() {
                    return flight_feature;
                }


                public void setFlight_feature(String flight_feature) {
                    this.flight_feature = flight_feature;
                }


                public String getDescription() {
                    return description;
                }


                public void setDescription(String description) {
                    this.description = description;
                }


                public String getInput_type() {
                    return input_type;
                }


                public void setInput_type(String input_type) {
                    this.input_type = input_type;
                }


                public String getMeasurement_type() {
                    return measurement_type;
                }


                public void setMeasurement_type(String measurement_type) {
                    this.measurement_type = measurement_type;
                }


                public String getMeasurement_unit() {
                    return measurement_unit;
                }


                public void setMeasurement_unit(String measurement_unit) {
                    this.measurement_unit = measurement_unit;
                }
            }
        }

        public static class FlightFeaturesBean {


            private String flight_feature;


            private String description;


            private String input_type;


            /**
             * Declared Object so Gson picks the Java type from the JSON value: a string gives
             * String, a number gives Double, an object gives a map, an array gives a List, and
             * null gives null. Callers must check the type before casting.
             */
            private Object measurement_type;


            /**
             * Handled the same way as measurement_type, so it can also hold any of those Java
             * types.
             */
            private Object measurement_unit;


            public String getFlight_feature() {
                return flight_feature;
            }


            public void setFlight_feature(String flight_feature) {
                this.flight_feature = flight_feature;
            }


            public String getDescription() {
                return description;
            }


            public void setDescription(String description) {
                this.description = description;
            }


            public String getInput_type() {
                return input_type;
            }


            public void setInput_type(String input_type) {
                this.input_type = input_type;
            }


            /**
             * Returns whatever Gson built, so a cast to String fails at run time when the reply
             * held a number or an object here.
             */
            public Object getMeasurement_type() {
                return measurement_type;
            }


            public void setMeasurement_type(Object measurement_type) {
                this.measurement_type = measurement_type;
            }


            public Object getMeasurement_unit() {
                return measurement_unit;
            }


            public void setMeasurement_unit(Object measurement_unit) {
                this.measurement_unit = measurement_unit;
            }
        }

        public static class JurisdictionBean {


            /**
             * The int id reads as 0 when absent, while the ruleset id stays a String.
             */
            private int id;


            private String name;


            private String region;


            public int getId() {
                return id;
            }


            public void setId(int id) {
                this.id = id;
            }


            public String getName() {
                return name;
            }


            public void setName(String name) {
                this.name = name;
            }


            public String getRegion() {
                return region;
            }


            public void setRegion(String region) {
                this.region = region;
            }
        }
    }
}
