package com.shawnlin.numberpicker;

public final class R {
    private R() {
    }

    public final static class style {
        private style() {
        }

        public static final int NumberPicker = 2131886347;
    }

    public final static class string {
        private string() {
        }

        public static final int app_name = 2131820618;
    }

    public final static class layout {
        private layout() {
        }

        public static final int np_item = 2131493387;
    }

    public final static class id_2 {
        private id_2() {
        }

        public static final int np__decrement = 2131297156;

        public static final int np__increment = 2131297157;

        public static final int number_picker_edit_text = 2131297160;
    }

    public final static class drawable {
        private drawable() {
        }

        public static final int np_divider = 2131231304;
    }

    public final static class attr {
        private attr() {
        }

        public static final int internalLayout = 2130969015;

        public static final int internalMaxHeight = 2130969016;

        public static final int internalMaxWidth = 2130969017;

        public static final int internalMinHeight = 2130969018;

        public static final int internalMinWidth = 2130969019;

        public static final int numberPickerStyle = 2130969195;

        public static final int selectionDivider = 2130969350;

        public static final int selectionDividerHeight = 2130969351;

        public static final int selectionDividersDistance = 2130969352;

        public static final int selectionTextColor = 2130969354;

        public static final int selectionTextSize = 2130969355;

        public static final int solidColor = 2130969383;

        public static final int virtualButtonPressedDrawable = 2130969617;
    }

    public final static class styleable {
        private styleable() {
        }

        public static final int[] NumberPicker = {
                R.attr.internalLayout, R.attr.internalMaxHeight, R.attr.internalMaxWidth, R.attr.internalMinHeight, R.attr.internalMinWidth, R.attr.selectionDivider, R.attr.selectionDividerHeight, R.attr.selectionDividersDistance, R.attr.selectionTextColor, R.attr.selectionTextSize, R.attr.solidColor, R.attr.virtualButtonPressedDrawable};

        public static final int NumberPicker_internalLayout = 0;

        public static final int NumberPicker_internalMaxHeight = 1;

        public static final int NumberPicker_internalMaxWidth = 2;

        public static final int NumberPicker_internalMinHeight = 3;

        public static final int NumberPicker_internalMinWidth = 4;

        public static final int NumberPicker_selectionDivider = 5;

        public static final int NumberPicker_selectionDividerHeight = 6;

        public static final int NumberPicker_selectionDividersDistance = 7;

        public static final int NumberPicker_selectionTextColor = 8;

        public static final int NumberPicker_selectionTextSize = 9;

        public static final int NumberPicker_solidColor = 10;

        public static final int NumberPicker_virtualButtonPressedDrawable = 11;
    }

}
