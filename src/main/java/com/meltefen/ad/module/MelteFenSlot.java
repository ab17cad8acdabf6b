/*
 * Holds ad request parameters that the game fills through a Builder.
 */
package com.meltefen.ad.module;

/**
 * Ad request parameters from the game side. Only the sense id reaches the ad SDK's slot.
 */
public class MelteFenSlot {
    private String senseId;
    /**
     * Set through the Builder but read nowhere, since this class has no getters for these fields.
     */
    private String rewardName;
    private int rewardAmount;
    private String userId;
    private int orientation;

    public String getSenseId() {
        return senseId;
    }

    public static class Builder {
        private final MelteFenSlot slot = new MelteFenSlot();

        public Builder setSenseId(String senseId) {
            slot.senseId = senseId;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserId(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        /**
         * Returns the instance being filled, not a copy, so later setter calls still change it.
         */
        public MelteFenSlot build() {
            return slot;
        }
    }
}
