/*
 * Builds colour palettes for display. getComposition maps one of six integer ids to a factory
 * method. Each factory creates a new instance and fills all thirteen public int fields with
 * Android ARGB colour values. The fields form three group depths, each with a topic and a
 * moderators colour, plus four meeting text colours, a background, and a section start/end pair.
 * The meeting colours are the same in every palette, so only group, background and section colours
 * differ. Each call returns a new object, so a caller may change its fields without affecting
 * other callers.
 */
package com.meldazo.asmagravidanza.mycolor;

import android.graphics.Color;

/**
 * class who contains all  the section and fonts  colors settable
 */


public class MyProgramStyleColor {


    /**
     * Palette ids accepted by getComposition; any other value falls back to the red palette.
     */
    public static final int COLOR_RED = 0;
    public static final int COLOR_ORANGE = 1;
    public static final int COLOR_ORANGE_DARK = 2;
    public static final int COLOR_YELLOW_DARK = 3;
    public static final int COLOR_GREEN = 4;
    public static final int COLOR_BLU = 5;
    /**
     * Group colours come in topic/moderators pairs for depths 0 to 2, and every factory sets all
     * six.
     */
    public int group_Depth_0_Topic_Color;
    public int group_Depth_0_Moderators_Color;
    public int group_Depth_1_Topic_Color;
    public int group_Depth_1_Moderators_Color;
    public int group_Depth_2_Topic_Color;
    public int group_Depth_2_Moderators_Color;
    /**
     * Meeting colours match in every palette: topic black, relators and time dark grey, room light
     * grey.
     */
    public int meeting_Topic_Color;
    public int meeting_Relators_Color;
    public int meeting_Time_Color;
    public int meeting_Room_Color;
    /**
     * In every palette except red, the background repeats the depth-0 topic colour; red uses
     * Color.RED instead.
     */
    public int background_Color;
    /**
     * Outside the red palette, section start repeats the depth-2 moderators colour and section end
     * repeats the depth-1 topic colour.
     */
    public int section_Start_Color;
    public int section_End_Color;

    /**
     * Tests the id against each of the six constants in turn; an unknown id such as 9 or -1
     * returns the red palette rather than null or an exception.
     */
    public static MyProgramStyleColor getComposition(int colorId) {
        if(colorId==MyProgramStyleColor.COLOR_RED) return getCompositionRED();
        if(colorId==MyProgramStyleColor.COLOR_ORANGE) return getCompositionORANGE();
        if(colorId==MyProgramStyleColor.COLOR_ORANGE_DARK) return getCompositionORANGE_DARK();
        if(colorId==MyProgramStyleColor.COLOR_YELLOW_DARK) return getCompositionYELLOW_DARK();
        if(colorId==MyProgramStyleColor.COLOR_GREEN) return getCompositionGREEN();
        if(colorId==MyProgramStyleColor.COLOR_BLU) return getCompositionBLU();
        return getCompositionRED();
    }

    /**
     * Red palette; unlike the others, its background and section colours are not reused from its
     * group colours. Color.parseColor throws IllegalArgumentException on a malformed string, so
     * every literal here must remain a valid #rrggbb value.
     */
    public static MyProgramStyleColor getCompositionRED() {
        MyProgramStyleColor compo = new MyProgramStyleColor();

        //RED
        compo.group_Depth_0_Topic_Color=Color.parseColor("#cd0000");
        compo.group_Depth_0_Moderators_Color=Color.parseColor("#cd3333");

        compo.group_Depth_1_Topic_Color=Color.parseColor("#ea2929");
        compo.group_Depth_1_Moderators_Color=Color.parseColor("#ea5252");

        compo.group_Depth_2_Topic_Color=Color.parseColor("#f63333");
        compo.group_Depth_2_Moderators_Color=Color.parseColor("#f66262");

        compo.meeting_Topic_Color=Color.BLACK;
        compo.meeting_Relators_Color=Color.DKGRAY;
        compo.meeting_Time_Color=Color.DKGRAY;
        compo.meeting_Room_Color=Color.LTGRAY;

        compo.background_Color=Color.RED;

        // These two section colours belong only to this palette and appear in none of its group
        // fields.
        compo.section_Start_Color=Color.parseColor("#d96767");
        compo.section_End_Color=Color.parseColor("#d92e2e");

        return compo;
    }

    /**
     * Orange palette, built the same way: a new instance with all thirteen fields set.
     */
    public static MyProgramStyleColor getCompositionORANGE() {
        MyProgramStyleColor compo = new MyProgramStyleColor();
        //ORANGE
        compo.group_Depth_0_Topic_Color=Color.parseColor("#f39200");
        compo.group_Depth_0_Moderators_Color=Color.parseColor("#f3a227");

        compo.group_Depth_1_Topic_Color=Color.parseColor("#fba41b");
        compo.group_Depth_1_Moderators_Color=Color.parseColor("#fbb84e");

        compo.group_Depth_2_Topic_Color=Color.parseColor("#f8ac34");
        compo.group_Depth_2_Moderators_Color=Color.parseColor("#f8bb5b");

        compo.meeting_Topic_Color=Color.BLACK;
        compo.meeting_Relators_Color=Color.DKGRAY;
        compo.meeting_Time_Color=Color.DKGRAY;
        compo.meeting_Room_Color=Color.LTGRAY;

        // Same value as the depth-0 topic colour above; change both together to keep them matched.
        compo.background_Color=Color.parseColor("#f39200");

        // Start reuses the depth-2 moderators colour, and end reuses the depth-1 topic colour.
        compo.section_Start_Color=Color.parseColor("#f8bb5b");
        compo.section_End_Color=Color.parseColor("#fba41b");


        return compo;
    }

    /**
     * Dark orange palette; same layout as orange, with the background equal to the depth-0 topic
     * colour and the section colours reused from depths 2 and 1.
     */
    public static MyProgramStyleColor getCompositionORANGE_DARK() {
        MyProgramStyleColor compo = new MyProgramStyleColor();

        //ORANGE DARK
        compo.group_Depth_0_Topic_Color=Color.parseColor("#ee7203");
        compo.group_Depth_0_Moderators_Color=Color.parseColor("#eea35f");

        compo.group_Depth_1_Topic_Color=Color.parseColor("#f68e31");
        compo.group_Depth_1_Moderators_Color=Color.parseColor("#f6a156");

        compo.group_Depth_2_Topic_Color=Color.parseColor("#f89b48");
        compo.group_Depth_2_Moderators_Color=Color.parseColor("#f8a55b");

        compo.meeting_Topic_Color=Color.BLACK;
        compo.meeting_Relators_Color=Color.DKGRAY;
        compo.meeting_Time_Color=Color.DKGRAY;
        compo.meeting_Room_Color=Color.LTGRAY;

        compo.background_Color=Color.parseColor("#ee7203");

        compo.section_Start_Color=Color.parseColor("#f8a55b");
        compo.section_End_Color=Color.parseColor("#f68e31");

        return compo;
    }

    /**
     * Dark yellow palette, with the same field layout and reuse pattern as the orange palettes.
     */
    public static MyProgramStyleColor getCompositionYELLOW_DARK() {
        MyProgramStyleColor compo = new MyProgramStyleColor();

        //YELLOW DARK
        compo.group_Depth_0_Topic_Color=Color.parseColor("#f9b000");
        compo.group_Depth_0_Moderators_Color=Color.parseColor("#f9c850");

        compo.group_Depth_1_Topic_Color=Color.parseColor("#efb21f");
        compo.group_Depth_1_Moderators_Color=Color.parseColor("#efc152");

        compo.group_Depth_2_Topic_Color=Color.parseColor("#edba40");
        compo.group_Depth_2_Moderators_Color=Color.parseColor("#edc461");

        compo.meeting_Topic_Color=Color.BLACK;
        compo.meeting_Relators_Color=Color.DKGRAY;
        compo.meeting_Time_Color=Color.DKGRAY;
        compo.meeting_Room_Color=Color.LTGRAY;

        compo.background_Color=Color.parseColor("#f9b000");

        compo.section_Start_Color=Color.parseColor("#edc461");
        compo.section_End_Color=Color.parseColor("#efb21f");

        return compo;
    }

    /**
     * Green palette, with the same field layout and reuse pattern.
     */
    public static MyProgramStyleColor getCompositionGREEN() {
        MyProgramStyleColor compo = new MyProgramStyleColor();
        //GREEN
        compo.group_Depth_0_Topic_Color=Color.parseColor("#14d700");
        compo.group_Depth_0_Moderators_Color=Color.parseColor("#50d742");

        compo.group_Depth_1_Topic_Color=Color.parseColor("#47ed36");
        compo.group_Depth_1_Moderators_Color=Color.parseColor("#82ed77");

        compo.group_Depth_2_Topic_Color=Color.parseColor("#78f66b");
        compo.group_Depth_2_Moderators_Color=Color.parseColor("#97f68d");

        compo.meeting_Topic_Color=Color.BLACK;
        compo.meeting_Relators_Color=Color.DKGRAY;
        compo.meeting_Time_Color=Color.DKGRAY;
        compo.meeting_Room_Color=Color.LTGRAY;

        compo.background_Color=Color.parseColor("#14d700");

        compo.section_Start_Color=Color.parseColor("#97f68d");
        compo.section_End_Color=Color.parseColor("#47ed36");

        return compo;
    }

    /**
     * Blue palette, chosen by COLOR_BLU; same layout and reuse pattern as the other palettes apart
     * from red.
     */
    public static MyProgramStyleColor getCompositionBLU() {
        MyProgramStyleColor compo = new MyProgramStyleColor();

        //BLU
        compo.group_Depth_0_Topic_Color=Color.parseColor("#2b64b0");
        compo.group_Depth_0_Moderators_Color=Color.parseColor("#4d86d4");

        compo.group_Depth_1_Topic_Color=Color.parseColor("#4377bd");
        compo.group_Depth_1_Moderators_Color=Color.parseColor("#6aa0e8");

        compo.group_Depth_2_Topic_Color=Color.parseColor("#618fcf");
        compo.group_Depth_2_Moderators_Color=Color.parseColor("#7faeef");

        compo.meeting_Topic_Color=Color.BLACK;
        compo.meeting_Relators_Color=Color.DKGRAY;
        compo.meeting_Time_Color=Color.DKGRAY;
        compo.meeting_Room_Color=Color.LTGRAY;

        compo.background_Color=Color.parseColor("#2b64b0");

        compo.section_Start_Color=Color.parseColor("#7faeef");
        compo.section_End_Color=Color.parseColor("#4377bd");

        return compo;
    }




}
