/*
 * Converts string maps and getter-based objects to JSON text with org.json, routing the calls
 * through the NBS instrumentation wrappers. productListToString turns each PYProduct into a map
 * with beanToMap and then into one array element. mapToJsonStr embeds values that parse as JSON
 * objects or arrays as nested structures and keeps all other values as plain strings.
 */
package com.bridenia.sdk.ad.util;

import com.bridenia.sdk.ad.bean.external.PYProduct;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class JSON {

	public static String mapToJsonStr(Map<String, String> map) {
		JSONObject json = new JSONObject();
		try {
			for (String key : map.keySet()) {
				// Null or empty values are skipped, so their keys do not appear in the output at
				// all.
				if (map.get(key) != null && map.get(key).length() > 0) {
					try {
						JSONObject jo = NBSJSONObjectInstrumentation.init(map.get(key));
						json.put(key, jo);
					} catch (Exception e1) {
						try {
							JSONArray ja = NBSJSONArrayInstrumentation.init(map.get(key));
							json.put(key, ja);
						}catch (Exception e2) {
							json.put(key, map.get(key));
						}
					}
					
				}
			}
		} catch (JSONException e) {
			
		}
		String str = json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(json) : json.toString();
		// Strips every backslash from the serialized text; for example, an escaped slash \/
		// becomes /.
		return str.replaceAll("\\\\", "");
	}

	public static String productListToString(List<PYProduct> list) {
		String result = "";
		if (list != null && !list.isEmpty()) {
			JSONArray json = new JSONArray();
			for (PYProduct pyProduct : list) {
				json.put(new JSONObject(beanToMap(pyProduct)));
			}
			result = json instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(json) : json.toString();
		}
		return result;
	}

	public static Map<String, String> beanToMap(Object o) {
		Map<String, String> map = new HashMap<String, String>();
		for (Method m : o.getClass().getDeclaredMethods()) {
			try {
				if (m.getName().startsWith("get")) {
					
					String key = m.getName();
					// The key is the method name after "get" with its first letter lowercased, so
					// getPrice gives price. A method named exactly get makes charAt throw, and the
					// catch skips it, as it does getters that need arguments.
					key = key.substring(key.indexOf("get") + 3);// 去掉get
					key = key.toLowerCase().charAt(0) + key.substring(1);// 首字母小写
					Object value = m.invoke(o, (Object[]) null);
					map.put(key, value ==  null ? "" : value.toString());
				}
			} catch (Exception e) {
			}
		}
		return map;
	}

	public static Map<String, String> beanStrToMap(Object o) {
		Map<String, String> map = new HashMap<String, String>();
		// Same as beanToMap, but only getters declared with a String return type are included.
		for (Method m : o.getClass().getDeclaredMethods()) {
			try {
				if (m.getName().startsWith("get")
						&& String.class.equals(m.getReturnType())) {
					String key = m.getName();
					key = key.substring(key.indexOf("get") + 3);
					key = key.toLowerCase().charAt(0)
							+ key.substring(1);
					Object value = m.invoke(o, (Object[]) null);
					map.put(key, value == null ? "" : value.toString());
				}
			} catch (Exception e) {
			}
		}
		return map;
	}

}
