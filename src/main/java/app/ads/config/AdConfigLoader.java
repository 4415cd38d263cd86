/*
 * Chooses one ad configuration JSON from two sources, a cached copy in app-private storage and a
 * copy bundled in the assets. It passes the parsed result to AdPlacementRegistry and exposes the
 * config's uxConfig section as key lookups. load() reads both sources, picks one with
 * compareVersions, parses it with Gson into AdConfigFile, and initializes the placements. It then
 * turns uxConfig back into JSON text in remoteConfig and passes this loader to
 * AbTestRegistry.applyToAll. The getters parse remoteConfig again on every call and return 0, null
 * or false when it is absent, lacks the key, or fails to parse.
 */
package app.ads.config;

import android.text.TextUtils;

import ads.core.AdManager;

import com.future.library.ads.entity.AdConfigEntity;
import com.future.library.ads.entity.AdConfigFile;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import ads.abtest.AbTestRegistry;
import ads.abtest.AbTestValueSource;

public class AdConfigLoader implements AbTestValueSource {

    private static AdConfigLoader instance;
    // 离线配置
    private String assetConfig;
    // 本地缓存
    private String localConfig;

    /**
     * JSON text of uxConfig from the last load that got past AdPlacementRegistry.init; while it is
     * null every getter returns its default.
     */
    private String remoteConfig;

    public static AdConfigLoader getInstance() {
        if (instance == null) {
            synchronized (AdConfigLoader.class) {
                if (instance == null) {
                    instance = new AdConfigLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns -1 when the asset copy should win and 1 when the cache should; only the presence of
     * appVersionNeeded matters, not its value. Example: local version 3 and asset version 5,
     * neither with appVersionNeeded, gives -1, so the asset is used; with both at 5 it gives 1 and
     * the cache wins the tie.
     */
    private int compareVersions(String localConfig, String assetConfig) {
        try {
            JSONObject localObj = new JSONObject(localConfig);
            int localVersion = localObj.optInt("version", 0);
            String localVersionNeeded = localObj.optString("appVersionNeeded", "");

            JSONObject assetObj = new JSONObject(assetConfig);
            int assetVersion = assetObj.optInt("version", 0);
            String assetVersionNeeded = assetObj.optString("appVersionNeeded", "");

            if (TextUtils.isEmpty(localVersionNeeded)) {
                if (TextUtils.isEmpty(assetVersionNeeded)) {
                    return localVersion < assetVersion ? -1 : 1;
                }
                // A cached copy without appVersionNeeded loses to an asset copy that has one,
                // whatever their version numbers.
                return -1;
            } else {
                return localVersion < assetVersion ? -1 : 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // load() treats anything <= 0 as "use asset", so unparsable JSON in either copy
            // selects the asset copy.
            return 0;
        }
    }

    /**
     * 加载打包进安装包的离线广告配置文件
     */
    private void loadAssetConfig() {
        // 检查是否已加载
        if (assetConfig != null) {
            return;
        }

        // 开始加载流程
        try {
            String fileName = AdManager.getInstance().mProvider.getConfigFileName();
            InputStream is = AdManager.getContext().getAssets().open(fileName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            assetConfig = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // Leaving the field null lets a later call try the asset read again, because the early
            // return only fires once the field is set.
            assetConfig = null;
        }
    }

    /**
     * 加载本地缓存的广告配置文件
     */
    private void loadLocalConfig() {
        // 检查是否已加载，避免重复工作
        if (localConfig != null) {
            return;
        }

        // 检查本地缓存文件是否存在
        File cacheFile = AdManager.getContext().getFileStreamPath(AdManager.getInstance().mProvider.getConfigFileName());
        // With no cached file, localConfig stays null and load() falls back to the asset copy.
        if (null == cacheFile || !cacheFile.exists()) {
            return;
        }

        try (FileInputStream fis = AdManager.getContext().openFileInput(AdManager.getInstance().mProvider.getConfigFileName());
             InputStreamReader inputStreamReader = new InputStreamReader(fis);
             BufferedReader reader = new BufferedReader(inputStreamReader)) {
            // 读取广告配置文件内容到 localConfig 中
            String line = reader.readLine();
            StringBuilder stringBuilder = new StringBuilder();
            while (line != null) {
                // Lines are appended without their line breaks.
                stringBuilder.append(line);
                line = reader.readLine();
            }

            localConfig = stringBuilder.toString();
        } catch (IOException e) {
            // On a read failure localConfig stays null, so the next load() retries the file.
            e.printStackTrace();
        }
    }

    @Override
    public int getIntParam(String key) {
        // A missing key returns 0, and so does a value that getInt cannot convert, because the
        // resulting JSONException is caught here.
        if (null != remoteConfig) {
            try {
                JSONObject json = new JSONObject(remoteConfig);
                if (json.has(key)) {
                    return json.getInt(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    @Override
    public String getStringParam(String key) {
        // Same lookup as getIntParam, with null as the fallback.
        if (null != remoteConfig) {
            try {
                JSONObject json = new JSONObject(remoteConfig);
                if (json.has(key)) {
                    return json.getString(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public boolean getBoolean(String key) {
        // Same lookup as getIntParam, with false as the fallback.
        if (null != remoteConfig) {
            try {
                JSONObject json = new JSONObject(remoteConfig);
                if (json.has(key)) {
                    return json.getBoolean(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public void load() {
        try {
            // 1. 先从内部存储加载配置
            // 2. 然后从 Asset 里加载配置
            loadLocalConfig();
            loadAssetConfig();

            // 3. 优先选择本地缓存的配置内容，如果没有，才选择 Asset 里的配置。
            String configJson;
            // 检查 localConfig 是否存在，若不存在，直接使用 assetConfig
            if (TextUtils.isEmpty(localConfig)) {
                // Empty strings count as missing; if both copies are empty, configJson is null and
                // nothing below runs, so earlier placements and remoteConfig stay as they were.
                configJson = TextUtils.isEmpty(assetConfig) ? null : assetConfig;
            } else {
                // 检查 assetConfig 是否存在，若存在，则比较版本
                if (!TextUtils.isEmpty(assetConfig) && compareVersions(localConfig, assetConfig) <= 0) {
                    // 资源里的版本号大于缓存的版本号，就使用资源中的配置
                    configJson = assetConfig;
                } else {
                    // 缓存的版本号较大，则使用缓存
                    configJson = localConfig;
                }
            }

            if (!TextUtils.isEmpty(configJson)){
                AdConfigFile adConfigFile = new Gson().fromJson(configJson, AdConfigFile.class);
                if (null != adConfigFile) {
                    AdConfigEntity config = adConfigFile.adConfig;
                    if (null != config) {
                        // 初始化广告注册
                        AdPlacementRegistry.init(config);

                        // Set only after AdPlacementRegistry.init returns, so if init throws,
                        // remoteConfig keeps its previous value.
                        remoteConfig = new Gson().toJson(config.uxConfig);
                        // Runs after remoteConfig is set, so values read through this source come
                        // from the new config.
                        AbTestRegistry.getInstance().applyToAll(this);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // The catch only retries the asset read, which returns at once if assetConfig is
            // already set; no config is applied on this path.
            loadAssetConfig();
        }
    }
}
