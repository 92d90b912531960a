/*
 * Reads a whole file from the app's assets into a String, decoding its bytes as GB2312. It returns
 * an empty string if opening or reading throws an IOException.
 */
package cn.aldetra.widget.template.thread;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 *  读取Assert中的内容
 */
public class GetAssetTool {

    /**
    * 读取AssetJSON文件
    * */
    public static String GetJsonFile(Context context,String filename) {
        StringBuffer sb = new StringBuffer();
        try
        {
            // The filename is a path relative to the assets folder.
            InputStream fis = context.getResources().getAssets().open(filename);

            InputStreamReader isr = new InputStreamReader(fis, "GB2312");
            Reader in =  new BufferedReader(isr);

            int ch;
            // read() returns one char at a time and -1 at end of stream. The BufferedReader keeps
            // each call from going to the asset stream one character at a time.
            while ((ch = in.read()) > -1) {
                sb.append((char)ch);
            }
            in.close();
            return sb.toString();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return "";
        }

    }

}
