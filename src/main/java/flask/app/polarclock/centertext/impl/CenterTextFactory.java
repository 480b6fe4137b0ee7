/*
 * Chooses which centre-text layout to build from a type setting and supplies it with three of the
 * caller's paints and a shared clock factory.
 */
package flask.app.polarclock.centertext.impl;

import android.graphics.Paint;

import flask.app.polarclock.centertext.CenterText;
import flask.app.polarclock.clock.impl.ClockFactory;

import java.util.Calendar;

public class CenterTextFactory {

    /**
     * The indexes match the declaration order, and NONE stands for no centre text.
     */
    public enum CenterTextType {
        TYPE0(0),
        TYPE1(1),
        TYPE2(2),
        TYPE3(3),
        TYPE4(4),
        TYPE5(5),
        NONE(6);

        private final int index;
        CenterTextType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return this.index;
        }
        /**
         * Linear search over the values; any index that matches none, such as 7 or -1, falls back
         * to NONE.
         */
        public static CenterTextType getTypeOfIndex(int index) {
            for (CenterTextType t : CenterTextType.values()) {
                if (t.index == index) {
                    return t;
                }
            }
            return CenterTextType.NONE;
        }
    };

    protected CenterTextType centerTextType;
    protected Paint[] paints;
    protected ClockFactory clockFactory;

    public CenterTextFactory(CenterTextType centerTextType, Paint[] paints, ClockFactory clockFactory) {
        this.centerTextType = centerTextType;
        // Keeps entries 3, 4 and 5 as the big, medium and small paints, so the array must hold at
        // least six.
        this.paints = new Paint[]{paints[3], paints[4], paints[5]};
        this.clockFactory = clockFactory;
    }

    public CenterText create(int w, int h) {
        // Resets month and day names to SHORT on every call, because the TYPE3 and TYPE4 layouts
        // switch the shared factory to LONG months. Without this, layouts created later would keep
        // that setting.
        this.clockFactory.setMonthOption(Calendar.SHORT);
        this.clockFactory.setDayOption(Calendar.SHORT);
        switch (this.centerTextType) {
            case TYPE0:
                return new CenterTextType0(w, h, paints, clockFactory);
            case TYPE1:
                return new CenterTextType1(w, h, paints, clockFactory);
            case TYPE2:
                return new CenterTextType2(w, h, paints, clockFactory);
            case TYPE3:
                return new CenterTextType3(w, h, paints, clockFactory);
            case TYPE4:
                return new CenterTextType4(w, h, paints, clockFactory);
            case TYPE5:
                return new CenterTextType5(w, h, paints, clockFactory);
            case NONE:
                return new EmptyCenterTextType();
        }
        // Reached only if no case matches, because javac requires a return or throw after a switch
        // over an enum.
        throw new IllegalStateException("Not Implemented");
    }
}
