/*
 * Names the response codes of the confirmation flow and groups them in codeArr, with "share" as
 * the first entry. addConfirmExCode gives each caller its own editable copy of that group, with 25
 * entries: "share" followed by each of the 24 constants.
 */
package com.Galnelio.carinfo.confirmb.sub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * description: 确认单异常code
 */
public class ConfirmExceptionCode {

    public final static String ExceptionCode800003 = "800003";
    public final static String ExceptionCode250001 = "250001";
    public final static String ExceptionCode500080 = "500080";
    public final static String ExceptionCode500082 = "500082";
    public final static String ExceptionCode500084 = "500084";
    public final static String ExceptionCode500008 = "500008";
    public final static String ExceptionCode111 = "111";
    public final static String ExceptionCode500125 = "500125";

    public final static String ExceptionCode500055 = "500055";
    public final static String ExceptionCode500056 = "500056";
    public final static String ExceptionCode500006 = "500006";

    public final static String ExceptionCode500036 = "500036";

    public final static String ExceptionCode100030 = "100030";
    public final static String ExceptionCode100031 = "100031";
    public final static String ExceptionCode100038 = "100038";
    public final static String ExceptionCode100039 = "100039";
    public final static String ExceptionCode100040 = "100040";
    public final static String ExceptionCode100042 = "100042";
    public final static String ExceptionCode100043 = "100043";
    public final static String ExceptionCode100044 = "100044";

    public final static String ExceptionCode500005 = "500005";

    public final static String ExceptionCode500073 = "500073";
    public final static String ExceptionCode100051 = "100051";
    public final static String ExceptionCode599668 = "599668";

    /**
     * Arrays.asList alone would be fixed-size and would write through to codeArr. Wrapping it in a
     * new ArrayList lets callers add or remove codes without touching the shared array.
     */
    public static List<String> addConfirmExCode() {
        return new ArrayList<>(Arrays.asList(codeArr));
    }


    /**
     * final fixes only the array reference. The order is "share" first, then the codes, which
     * appear in a different order from their declarations above.
     */
    public static final String[] codeArr = {"share", ExceptionCode250001, ExceptionCode111, ExceptionCode500125,
            ExceptionCode500080, ExceptionCode500008
            , ExceptionCode500084, ExceptionCode500082, ExceptionCode500055, ExceptionCode500056, ExceptionCode500006,
            ExceptionCode500036, ExceptionCode100030, ExceptionCode100031, ExceptionCode100038, ExceptionCode100039,
            ExceptionCode100040, ExceptionCode100042, ExceptionCode100043, ExceptionCode100044, ExceptionCode500005,
            ExceptionCode500073, ExceptionCode599668,
            ExceptionCode100051, ExceptionCode800003};
}
