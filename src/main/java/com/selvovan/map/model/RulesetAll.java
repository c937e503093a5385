/*
 * Models a JSON reply with a status string and a list of rulesets. Each ruleset carries
 * identifying text, a jurisdiction, airspace type names, flight features, and rules that hold
 * features of their own. Gson, whose annotation is imported, fills the nested static classes by
 * field name, so fields are spelled in snake_case and the one key that is a Java keyword needs a
 * mapped name. Every class is a mutable holder: setters store values unchecked and getters return
 * the stored references, so any list handed out is the bean's own.
 */
package com.selvovan.map.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RulesetAll {


    /**
     * Stored as plain text; nothing here compares it against expected values, so callers decide
     * what counts as success.
     */
    private String status;


    /**
     * Null rather than empty when the reply has no data key, so check for null before iterating.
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
     * Prints status, then the list through List.toString; the nested classes define no toString,
     * so each element shows as its class name and hash code rather than its fields.
     */
    @Override
    public String toString() {
        return "RulesetAll{" +
                "status='" + status + '\'' +
                ", data=" + data +
                '}';
    }


    /**
     * One ruleset entry; static nesting lets Gson build it without an enclosing RulesetAll
     * instance.
     */
    public static class DataBean {


        /**
         * Kept as a String, unlike the int id in JurisdictionBean, so the two kinds of id cannot
         * be swapped without conversion.
         */
        private String id;


        private String name;


        private String short_name;


        private String selection_type;


        private String description;


        /**
         * The JSON key default is a reserved word in Java, so the field takes another name and
         * SerializedName maps the key onto it; an absent key leaves it false.
         */
        @SerializedName("default")
        private boolean defaultX;


        private JurisdictionBean jurisdiction;


        /**
         * Plain strings, not an enum, so any value in the reply is accepted as it is.
         */
        private List<String> airspace_types;


        /**
         * Ruleset-level features use FlightFeaturesBean, while the features under each rule use
         * FlightFeaturesBeanX; the two have identical fields but are separate types.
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
         * The getter uses the is prefix and keeps the X suffix, so bean-style access sees the
         * property as defaultX, not default.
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


        /**
         * One rule inside a ruleset, with its own list of features.
         */
        public static class RulesBean {


            private String description;


            private String short_text;


            /**
             * An int, so a missing key reads as 0; nothing in these classes sorts rules by it.
             */
            private int display_order;


            /**
             * Same field name as the ruleset-level list, but the element type is
             * FlightFeaturesBeanX, so one list cannot be passed where the other is expected.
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


            /**
             * All five fields are Strings, and each one is null when its key is absent or JSON
             * null.
             */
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

        /**
         * Same five String fields as FlightFeaturesBeanX; because it is a distinct class, a value
         * of one type must be copied field by field to become the other.
         */
        public static class FlightFeaturesBean {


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

        /**
         * Name and region stay text while id is a primitive int, which reads as 0 when the key is
         * missing.
         */
        public static class JurisdictionBean {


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
