/*
 * A string key-value store that uses either Android SharedPreferences (type "sp") or an in-memory
 * map mirrored to a file in "xml", "json" or "txt" form. The constructor picks the backend from
 * the type string. For file backends it loads the whole file into mData, and any load exception is
 * swallowed, leaving whatever map was set last. read returns "" for a missing key. write updates
 * the map and then rewrites the entire file each time. readAll hands back the live map itself.
 */
package com.Galnelio.find_filter.data_mag;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import com.Galnelio.framework.common.EqAndJs.Eq;
import com.Galnelio.framework.common.EqAndJs.Js;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.httpclient.util.EncodingUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class FtLocalDataSaveTool {


    /**
     * Chosen once in the constructor and never changed, so every later read and write goes to the
     * same backend.
     */
    private boolean isUseSharedPreferences = false;
    private String dataFormart = "xml";
    private String pfName = "LocalData";
    private SharedPreferences preferences;

    /**
     * Used only by the file backends, as the cached copy of the file's contents; it is never
     * assigned in "sp" mode.
     */
    private Map<String,String> mData;

    public FtLocalDataSaveTool(Context context, String stILB_Name, String stILB_Type)
    {
        super();
        if (stILB_Type.equals("sp"))
        {
            isUseSharedPreferences = true;
            // Only the "sp" path falls back to the default name "LocalData" when no name is given.
            if (stILB_Name != null)
                pfName = stILB_Name;
            preferences = context.getSharedPreferences(pfName, context.MODE_PRIVATE);
        }
        else  isUseSharedPreferences = false;

        // The type string is kept as given and compared again on every write, so "sp" and unknown
        // types also end up stored here.
        dataFormart =stILB_Type;

        if (isUseSharedPreferences) return;


        // For file backends the name is used directly as the file path, with no default applied.
        pfName = stILB_Name;
        // Pre-set so that mData already holds an empty map if a reader below throws, for example
        // when the xml or txt file does not exist yet.
        mData = new HashMap<String,String>();
        try {
            if (dataFormart.equals("xml")) {
                mData = readXmlFile(pfName);
            } else if (dataFormart.equals("json")) {
                // readJsonFile creates a missing file, so on first use this yields empty content,
                // and the else branch then installs a fresh map.
                String sttmp = readJsonFile(pfName);
                if (Eq.notEmpty(sttmp))
                { mData = Js.toBean(sttmp,mData.getClass()); }
                else { mData = new HashMap<String,String>(); }
            } else if (dataFormart.equals("txt")) {
                mData = readTxtFile(pfName);
            } else {
                mData = new HashMap<String, String>();
            }
        }catch  (Exception e)
        {}
    }


    public void cleanAll()
    {
        mData.clear();
    }

    public String read(String key) {
        if(isUseSharedPreferences == true) {
            // SharedPreferences returns the "" default for absent keys, matching the file
            // backends' missing-key result.
            String stTmp = preferences.getString(key, "");
            return stTmp;
        }
        else
        {
            String stTmp =mData.get(key);
            // Converts a missing key into "" so callers never receive null from either backend.
            if (stTmp == null)
                return "";
            else
                return  stTmp;
        }
    }


    public void write(String key, String value) {
        if (isUseSharedPreferences == true) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            // commit writes to disk synchronously before returning, instead of scheduling the
            // write.
            editor.commit();
        }
        else
        {
            // The map is updated first and then the whole map is serialized, so each call rewrites
            // the full file rather than appending one entry.
            mData.put(key,value);
            try {
                if (dataFormart.equals("xml")) {
                    saveXmlFile(pfName, mData);
                } else if (dataFormart.equals("json")) {
                    // A failure here is caught inside saveJsonFile itself, so it never reaches
                    // this catch block.
                    saveJsonFile(pfName, Js.toString(mData));
                } else if (dataFormart.equals("txt")) {
                    saveTxtFile(pfName, mData);
                }
            }catch (Exception e)
            {e.printStackTrace();}
        }
    }




    public static void saveXmlFile(String folder, Map<String,String> mPar) throws Exception {
        File file1 = new File(folder);
        FileOutputStream fos = new FileOutputStream(file1);
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(fos, "UTF-8");
        serializer.startDocument("UTF-8", true);
        // Emits only whitespace text between elements so the file gets one entry per line; the
        // elements sit at top level without a root tag.
        serializer.text("\n  ");
        Iterator it = mPar.keySet().iterator();
        while (it.hasNext()) {
            String key1 = (String) it.next();
            String name2 = mPar.get(key1);
            serializer.text("\n    ");
            // Each key becomes an element named "A_" plus the key, with the value in a "value"
            // attribute; for example, key city with value x is written as an A_city element whose
            // value attribute is x.
            serializer.startTag(null, "A_" + key1);
            serializer.attribute(null, "value", name2);
            serializer.endTag(null, "A_" + key1);
        }
        serializer.text("\n");
        serializer.endDocument();
        fos.flush();
        // Closing happens only on success; if serialization throws, the stream is left to the
        // caller's catch.
        fos.close();
    }


    /**
     * Fills and returns the shared mData rather than a new map, so entries already in mData are
     * kept.
     */
    protected Map<String,String> readXmlFile(String folder) throws Exception {
        File file1 = new File(folder);
        FileInputStream fis = new FileInputStream(file1);
        try {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(fis, "UTF-8");


        int type = parser.getEventType();

        String KEY = null;
        String VALUE = null;

        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    KEY = parser.getName();
                    // Reads the first attribute by position, which is the "value" attribute that
                    // saveXmlFile writes.
                    VALUE = parser.getAttributeValue(0);
                    break;
                case XmlPullParser.END_TAG:
                    // The key and value from the last start tag are stored at its end tag;
                    // substring(2) turns "A_city" back into "city".
                    if (KEY != null && VALUE != null) {
                        // strip the "A_" tag prefix
                        mData.put(KEY.substring(2), VALUE);
                    }
                    break;
            }
            type = parser.next();
        }
        return mData;
        } finally {
            fis.close();
        }
    }

    private void saveJsonFile(String nameJsonFile, String strDate)
    {
        try
        {
            File file=new File(nameJsonFile);
            // A missing file is created empty before being overwritten.
            if(!file.exists())
            {
                file.createNewFile();
            }

            FileOutputStream os=new FileOutputStream(nameJsonFile);
            os.write(strDate.getBytes());
            os.close();

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    private String readJsonFile(String nameJsonFile)
    {
        String fileStr = null;
        try
        {
            File file=new File(nameJsonFile);
            // Creating the missing file means a first read returns empty content instead of
            // failing on open.
            if(!file.exists())
            {
                file.createNewFile();
            }

            FileInputStream is = new FileInputStream(nameJsonFile);
            // The buffer is sized from available() and filled with a single read call.
            byte [] bs = new byte[is.available()];
            is.read(bs);
            fileStr = EncodingUtil.getString(bs, "UTF-8");

            is.close();

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Returns null only when an exception was caught; otherwise it returns the file text,
        // which is empty for a newly created file.
        return fileStr;

    }

    /**
     * Only values are written, one per line, in the map's iteration order; the keys are not
     * stored.
     */
    public static void saveTxtFile(String nameTxtFile, Map<String,String> mPar) throws Exception {

        FileWriter fileWriter = new FileWriter(nameTxtFile);
        BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
        Iterator it = mPar.values().iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            bufferedWriter.write(str);
            bufferedWriter.newLine();
        }
        bufferedWriter.close();
        fileWriter.close();
    }






    protected Map<String,String> readTxtFile(String folder) throws Exception {
        FileReader fileReader = new FileReader(folder);
        BufferedReader bufferedReader = new BufferedReader(fileReader);
        String strLine = null;
        int iRow = 0;

        while((strLine=bufferedReader.readLine())!=null)
        {
            // Each line is keyed by its zero-based row index as a string, so the third line gets
            // key "2" no matter which key it had when written.
            mData.put(iRow+"",strLine);
            iRow++;
        }

        bufferedReader.close();
        fileReader.close();
        return mData;
    }

    /**
     * Returns the internal map, not a copy, so changes made by the caller affect later reads and
     * the next write.
     */
    public Map<String, String> readAll() {
        return mData;
    }
}
