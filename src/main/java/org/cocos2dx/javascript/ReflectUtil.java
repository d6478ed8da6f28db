/*
 * Runs a chain of reflective steps described in JSON and reports the results as JSON. Steps "i1"
 * to "iN" run in order, and each reads a field ("property"), calls a constructor ("method" set to
 * "new") or calls a method on a named class. A step can target an earlier step's result through
 * "pointer", or act statically when "pointer" is empty. Non-null results are stored in pointerMap
 * under their step key, and getParamsArray converts each step's "argK" entries into parameter
 * types and values, resolving "pointer" arguments from the same map.
 */
package org.cocos2dx.javascript;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

public class ReflectUtil {

	/**
	 * Holds step results by key such as "i1"; it is cleared at the start of each doByRelect call,
	 * so pointers only reach steps of the same request.
	 */
	private static HashMap<String,Object> pointerMap = new HashMap<String,Object>();

	public static String doByRelect(String jsonStr){
		JSONObject retJson = new JSONObject();
		Object obj = null;
		try{
			// "success" stays 0 unless every step completes; when a step throws, the JSON still
			// holds the results of the steps before it.
			retJson.put("success",0);
			pointerMap.clear();//清空上一次调用留下的引用
			JSONObject jobj = new JSONObject(jsonStr);
			int counts = jobj.optInt("invokeCount");
			if(counts <= 0){
				retJson.put("msg","invokeCount error");
				return retJson.toString();
			}
			int index = 0;
			while(index<counts){
				index++;
				String iKey = "i"+index;
				JSONObject invokeJobj = jobj.getJSONObject(iKey);
				String methodName = invokeJobj.optString("method");
				Class clz = Class.forName(invokeJobj.optString("class"));
				String pointerKey = invokeJobj.optString("pointer");
				String propertyName = invokeJobj.optString("property");
				int paramsCounts = invokeJobj.optInt("paramsCount");
				Class<?>[] paramsClass = null;
				Object[] paramsObject = null;
				if(paramsCounts > 0){
					HashMap<String,Object[]> paramsMap = getParamsArray(invokeJobj,paramsCounts);
					if(paramsMap != null) {
						paramsClass = (Class<?>[]) paramsMap.get("class");
						paramsObject = paramsMap.get("object");
					}else{
						throw new IllegalArgumentException("arg error in " + iKey);
					}
				}
				//执行property
				if(!"".equals(propertyName)){
					Field field = null;
					// getDeclaredField sees only one class, so the loop climbs superclasses to
					// find inherited fields, including private ones.
					while(clz != null) {
						try {
							field = clz.getDeclaredField(propertyName);
							break;
						} catch (Exception e) {
							clz = clz.getSuperclass();
						}
					}
					field.setAccessible(true);
					if("".equals(pointerKey)){
						obj = field.get(null);
					}else{
						obj = field.get(pointerMap.get(pointerKey));
					}
				}else{
					if("new".equals(methodName)){
						// When paramsCount is 0, paramsClass and paramsObject stay null, which
						// selects the no-argument constructor.
						Constructor cons = clz.getDeclaredConstructor(paramsClass);
						cons.setAccessible(true);
						obj = cons.newInstance(paramsObject);
					}else{
						Method method = null;
						while(clz != null) {
							try {
								method = clz.getDeclaredMethod(methodName, paramsClass);
								break;
							} catch (Exception e) {
								clz = clz.getSuperclass();
							}
						}
						method.setAccessible(true);
						if("".equals(pointerKey)){
							obj = method.invoke(null,paramsObject);
						}else{
							obj = method.invoke(pointerMap.get(pointerKey),paramsObject);
						}
					}
				}
				// Only String, Integer, Boolean and Double results are written to the JSON; other
				// objects are still stored for later pointers.
				if(obj instanceof String){
					retJson.put(iKey,(String)obj);
				}else if(obj instanceof  Integer){
					retJson.put(iKey,(Integer)obj);
				}else if(obj instanceof Boolean){
					retJson.put(iKey,(Boolean)obj);
				}else if(obj instanceof Double){
					retJson.put(iKey,(Double)obj);
				}

				// A null result is not stored, so a later pointer to that step resolves to null.
				if(obj != null) {
					pointerMap.put(iKey, obj);
				}
				SDKTools.sdkLog(iKey+":"+obj);
			}
			retJson.put("success",1);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		String val = retJson.toString();
		SDKTools.sdkLog("retJson:"+val);
		return val;
	}

	/**
	 * Returns a map whose "class" and "object" arrays are aligned by argument index; on any error
	 * it returns null, which doByRelect turns into an IllegalArgumentException.
	 */
	public static HashMap<String,Object[]> getParamsArray(JSONObject jobj,int paramsCounts){
		try{

			Class[] paramsClass = new Class[paramsCounts];
			Object[] paramsObject = new Object[paramsCounts];
			int i = 0;
			while(i<paramsCounts){
				JSONObject itemJobj = jobj.getJSONObject("arg"+(i+1));
				Class itemClass = Class.forName(itemJobj.optString("class"));

				paramsClass[i] = itemClass;
				String valType = itemJobj.getString("type");

				if("pointer".equals(valType)){
					// The value of a "pointer" argument is a step key such as "i1", resolved from
					// results stored earlier in the same request.
					paramsObject[i] = pointerMap.get(itemJobj.optString("value"));
				}
				String forceType = itemJobj.optString("forceType");
				// forceType overrides type; for example, type "string" with forceType "int" gives
				// an optInt value and int.class.
				if(!"".equals(forceType)){
					valType = forceType;
				}
				// "string" keeps the declared class; an unrecognised type also keeps it, with a
				// null value unless a pointer was resolved.
				if("string".equals(valType)){
					paramsObject[i] = itemJobj.optString("value");
				}else if("int".equals(valType)){
					paramsObject[i] = itemJobj.optInt("value");
					paramsClass[i] = int.class;
				}else if("Integer".equals(valType)){
					paramsObject[i] = itemJobj.optInt("value");
					paramsClass[i] = Integer.class;
				}else if("boolean".equals(valType)){
					paramsObject[i] = itemJobj.optBoolean("value");
					paramsClass[i] = boolean.class;
				}else if("Boolean".equals(valType)){
					paramsObject[i] = itemJobj.optBoolean("value");
					paramsClass[i] = Boolean.class;
				}else if("double".equals(valType)){
					paramsObject[i] = itemJobj.optDouble("value");
					paramsClass[i] = double.class;
				}else if("Double".equals(valType)){
					paramsObject[i] = itemJobj.optDouble("value");
					paramsClass[i] = Double.class;
				}
				i ++;
			}
			HashMap<String,Object[]> paramsMap = new HashMap<String,Object[]>();
			paramsMap.put("class",paramsClass);
			paramsMap.put("object",paramsObject);
			return paramsMap;
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return null;
	}
}
