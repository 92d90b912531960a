package cn.aldetra.base.parse;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Gson 解析工具：解析错误抛出 JsonSyntaxException，由调用者处理
 */
public class GsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * 把 json 解析为 clazz 的对象，空内容返回 null
	 */
	public static Object fromJson(String json, Class<?> clazz) throws JsonSyntaxException {
		return gson.fromJson(json, clazz);
	}

	/**
	 * 按集合类型 type（如 ArrayList&lt;X&gt;、LinkedList&lt;X&gt;）解析 json 数组，结果复制到 ArrayList 中；
	 * 空内容返回 null
	 */
	public static ArrayList<Object> fromJsonArray(String json, Type type) throws JsonSyntaxException {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		Collection<?> list = gson.fromJson(json, type);
		if (list == null) {
			return null;
		}
		return new ArrayList<Object>(list);
	}
}
