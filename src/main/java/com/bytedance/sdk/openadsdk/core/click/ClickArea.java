/*
 * Holds six public, mutable boolean flags, one per click region: upper and lower content, upper
 * and lower non-content, button and video. Each defaults to true, and toString prints all six.
 */
package com.bytedance.sdk.openadsdk.core.click;

public class ClickArea {
    /**
     * A newly built instance has every area set to true until a caller clears a flag directly.
     */
    public boolean clickLowerContentArea = true;
    public boolean clickUpperContentArea = true;
    public boolean clickLowerNonContentArea = true;
    public boolean clickUpperNonContentArea = true;
    public boolean clickButtonArea = true;
    public boolean clickVideoArea = true;

    @Override
    public String toString() {
        // Prints upper areas before lower ones rather than in declaration order, so a default
        // instance starts "ClickArea{clickUpperContentArea=true, clickUpperNonContentArea=true".
        StringBuilder builder = new StringBuilder("ClickArea{clickUpperContentArea=");
        builder.append(this.clickUpperContentArea);
        builder.append(", clickUpperNonContentArea=");
        builder.append(this.clickUpperNonContentArea);
        builder.append(", clickLowerContentArea=");
        builder.append(this.clickLowerContentArea);
        builder.append(", clickLowerNonContentArea=");
        builder.append(this.clickLowerNonContentArea);
        builder.append(", clickButtonArea=");
        builder.append(this.clickButtonArea);
        builder.append(", clickVideoArea=");
        return builder.append(this.clickVideoArea).append('}').toString();
    }
}
