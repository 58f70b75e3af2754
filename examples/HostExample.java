/*
 * Does the uni-app host's part, and no more, for a call file named by the system property
 * "calls": a JSON list of {module, method, args}. It reads package.json, calls the hooks class's
 * onCreate with the Application, creates a plain Activity as the page, creates each named module
 * with mUniSDKInstance on that page and invokes its @UniJSMethod by name (args as a JSONObject,
 * and a callback when the method takes one), running the main looper between calls. It prints one
 * JSON line for each callback payload, return value, Activity started and toast.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        JSONObject android = JSON.parseObject(read("package.json"))
                .getJSONObject("_dp_nativeplugin").getJSONObject("android");
        Map<String, String> moduleClasses = new HashMap<>();
        for (Object plugin : android.getJSONArray("plugins")) {
            moduleClasses.put(((JSONObject) plugin).getString("name"), ((JSONObject) plugin).getString("class"));
        }
        ((UniAppHookProxy) Class.forName(android.getString("hooksClass")).getConstructor().newInstance())
                .onCreate(RuntimeEnvironment.getApplication());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        Map<String, UniModule> modules = new HashMap<>();
        int toastsPrinted = 0;
        for (Object entry : JSONArray.parseArray(read(System.getProperty("calls")))) {
            JSONObject call = (JSONObject) entry;
            String name = call.getString("module");
            UniModule module = modules.get(name);
            if (module == null) {
                module = (UniModule) Class.forName(moduleClasses.get(name)).getConstructor().newInstance();
                module.mUniSDKInstance = new UniSDKInstance(page);
                modules.put(name, module);
            }
            Object result = invoke(module, call.getString("method"), call.getJSONObject("args"));
            if (result != null) {
                print("return", result);
            }
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; ) {
                JSONObject activity = new JSONObject();
                activity.put("class", started.getComponent().getClassName());
                JSONObject extras = new JSONObject();
                for (String key : started.getExtras().keySet()) {
                    extras.put(key, started.getExtras().get(key));
                }
                activity.put("extras", extras);
                print("activity", activity);
            }
            if (ShadowToast.shownToastCount() > toastsPrinted) {
                print("toast", ShadowToast.getTextOfLatestToast());
            }
            toastsPrinted = ShadowToast.shownToastCount();
        }
    }

    private static Object invoke(UniModule module, String methodName, JSONObject args) throws Exception {
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(UniJSMethod.class)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = types[i] == UniJSCallback.class ? (UniJSCallback) data -> print("callback", data) : args;
                }
                return method.invoke(module, values);
            }
        }
        throw new NoSuchMethodException(methodName);
    }

    private static void print(String kind, Object value) {
        JSONObject line = new JSONObject();
        line.put(kind, value);
        System.out.println(line.toJSONString());
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
