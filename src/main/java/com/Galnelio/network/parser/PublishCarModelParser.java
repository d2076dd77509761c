/*
 * Reads a list of car models, each with an id and a display text, from the modelResVOS array. It
 * keeps two views of them: allModelList holds the model objects, and allModelListShow holds
 * display strings indexed like the JSON array. debug fills both with fixed sample models instead.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishCarModelParser extends IBaseParser {

    public String[] allModelListShow;
    public List<stModelVO> allModelList = new ArrayList<>();

    public PublishCarModelParser(String string) {
        super(string);

        if (resData != null) {

            JSONArray arrayInfo = JsonUtil.getValueOfJsonArray(resData, "modelResVOS");
            if (arrayInfo != null) {
                // The display array is sized to the full JSON length before any element is parsed.
                // If the key is missing, allModelListShow stays null.
                allModelListShow = new String[arrayInfo.length()];
                for (int i = 0; i < arrayInfo.length(); i++) {
                    // A failing element is dropped silently, so its array slot stays null while
                    // the list simply skips it. For example, three elements with the second
                    // failing give a list of two and an array {first, null, third}, and from then
                    // on the two indexes no longer match.
                    try {
                        stModelVO vo = new stModelVO();
                        vo.modelId = JsonUtil.getValueOfStr((JSONObject) arrayInfo.get(i), "modelId");
                        vo.modelTxt = JsonUtil.getValueOfStr((JSONObject) arrayInfo.get(i), "modelTxt");
                        allModelList.add(vo);
                        allModelListShow[i] = vo.modelTxt;
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Replaces the array with twelve slots and appends twelve sample models to whatever
     * allModelList already holds. Each display text joins modelTxt and modelId, so "modelTxt1"
     * with id "1" shows "modelTxt11". Ids cycle from 1 to 4.
     */
    public void debug() {
        allModelListShow = new String[12];

        stModelVO vo = new stModelVO();
        vo.modelId = "1";
        vo.modelTxt = "modelTxt1";
        allModelList.add(vo);
        allModelListShow[0] = vo.modelTxt + vo.modelId;

        vo = new stModelVO();
        vo.modelId = "2";
        vo.modelTxt = "modelTxt2";
        allModelList.add(vo);
        allModelListShow[1] = vo.modelTxt + vo.modelId;

        vo = new stModelVO();
        vo.modelId = "3";
        vo.modelTxt = "modelTxt3";
        allModelList.add(vo);
        allModelListShow[2] = vo.modelTxt + vo.modelId;

        vo = new stModelVO();
        vo.modelId = "4";
        vo.modelTxt = "modelTxt";
        allModelList.add(vo);
        allModelListShow[3] = vo.modelTxt + vo.modelId;

        vo = new stModelVO();
        vo.modelId = "1";
        vo.modelTxt = "modelTxt";
        allModelList.add(vo);
        allModelListShow[4] = vo.modelTxt + vo.modelId;

        vo = new stModelVO();
        vo.modelId = "2";
        vo.modelTxt = "modelTxt";
        allModelList.add(vo);
        allModelListShow[5] = vo.modelTxt + vo.modelId;

        vo = new stModelVO();
        vo.modelId = "3";
        vo.modelTxt = "modelTxt";
        allModelList.add(vo);
        allModelListShow[6] = vo.modelTxt + vo.modelId;

        vo = new stModelVO();
        vo.modelId = "4";
        vo.modelTxt = "modelTxt";
        allModelList.add(vo);
        allModelListShow[7] = vo.modelTxt + vo.modelId;

        vo = new stModelVO();
        vo.modelId = "1";
        vo.modelTxt = "modelTxt";
        allModelList.add(vo);
        allModelListShow[8] = vo.modelTxt + vo.modelId;

        vo = new stModelVO();
        vo.modelId = "2";
        vo.modelTxt = "modelTxt";
        allModelList.add(vo);
        allModelListShow[9] = vo.modelTxt + vo.modelId;

        vo = new stModelVO();
        vo.modelId = "3";
        vo.modelTxt = "modelTxt";
        allModelList.add(vo);
        allModelListShow[10] = vo.modelTxt + vo.modelId;

        vo = new stModelVO();
        vo.modelId = "4";
        vo.modelTxt = "modelTxt";
        allModelList.add(vo);
        allModelListShow[11] = vo.modelTxt + vo.modelId;

    }

    /**
     * This is a non-static inner class, so each instance belongs to a parser instance. Both fields
     * come straight from one modelResVOS element.
     */
    public class stModelVO {
        public String modelId;
        public String modelTxt;
    }


}
