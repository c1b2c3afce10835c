/*
 * Holds, in PriceCondition, the live quote a new price warning is checked against. The caller
 * builds it with the stock's name and code, then sets price, limit and ratio from the quote and
 * reads price and change back through the getters.
 */
package com.evtanix.android.component;

/**
 * Conditions of a new price warning, checked against the stock's live quote.
 */
public class PrewraningAddCondition {

    /**
     * A stock's live quote: current price, limit price and change in percent.
     */
    public static class PriceCondition {
        private String name;
        private String code;
        private double price;
        private double limit;
        private double change;

        /**
         * Price, limit and change stay 0.0 until their setters run, so a read made before the
         * quote arrives gives 0.
         */
        public PriceCondition(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getPrice() {
            return price;
        }

        public void setLimit(double limit) {
            this.limit = limit;
        }

        /** Sets the change in percent that getChange returns. */
        public void setRatio(double ratio) {
            this.change = ratio;
        }

        public double getChange() {
            return change;
        }
    }
}
