/*
 * Feeds app configuration and outgoing requests into NetworkManager, and init hands it the
 * Context. loadQsConfig turns a GBK-encoded JSON cache in the app files directory into a qsConfig
 * bundle. loadQaInfo builds a base bundle from key=value lines supplied by the middleware.
 * sendRequest picks a tag and port from the port and module, and request flattens its parameters
 * before dispatching by HTTP method name.
 */
package unnamed

import android.content.Context

import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.HexinApplication
import com.evtanix.util.HexinUtils
import com.yolanda.nohttp.RequestMethod

import java.io.File

import org.json.JSONObject

object RequestHelper {

    fun init(context: Context) {
        NetworkManager.init(context)
    }

    fun loadQsConfig() {
        val path = File(HexinApplication.getHxApplication().filesDir.path + File.separator + "qsconfig.dat")
        HexinUtils.readStringCache(path, "GBK").also {
            try {
                val jsonObject = JSONObject(it)
                val iterator = jsonObject.keys()
                val configBundle = ConfigBundle("qsConfig")
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // getString stores every top-level value as text, so numbers and nested
                    // objects are saved as strings.
                    configBundle.map[next] = jsonObject.getString(next)
                }
                NetworkManager.saveConfig(configBundle)
            } catch (e: Exception) {
                e.printStackTrace()
                NetworkManager.saveRawConfig("qsConfig", it)
            }
        }
    }

    /**
     * qaInfo
     */
    fun loadQaInfo() {
        try {
            val qaInfo = MiddlewareProxy.getQAInfo()
            val config = ConfigBundle("base")
            qaInfo.split("\n").forEach {
                it.split("=").apply {
                    // Splitting uses every '=', so "url=a=b" stores url as "a". "a=" and a line
                    // with no '=' both map to an empty value. size is never 0 because split
                    // returns at least one element.
                    if (size > 1) config.map[this[0]] = this[1] else if (size == 1) config.map[this[0]] = ""
                }
            }
            NetworkManager.saveConfig(config)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun sendRequest(host: String?, page: String?, module: String?, content: ByteArray?, port: Int = -1) {
        // Any port except 0, including the default -1, sends with an empty tag. Port 0 uses the
        // HANGQING tag, and module "100" also goes through port "8890".
        if (port != 0) {
            NetworkManager.sendRequest(host, page, module, content, "")
        } else {
            if (module == "100")
                NetworkManager.sendRequestWithPort(host, page, module, "8890", "", content, "HANGQING")
            else
                NetworkManager.sendRequest(host, page, module, content, "HANGQING")
        }
    }

    fun request(page: String?, requestMethod: RequestMethod?, body: RequestParams<String, Any>?, header: Map<String, String>?): String {
        val bodyMap = mutableMapOf<String, Any?>()
        // A null body leaves bodyMap empty, and the request is still sent.
        if (body != null) {
            body.keySet().forEach {
                // Only the value at index 0 is taken for each key.
                bodyMap[it] = body.getValue<Any>(it, 0)
            }
        }
        // Each listed method is passed by its upper-case name. A null method or any unlisted one
        // returns an empty string without sending anything.
        return when (requestMethod) {
            RequestMethod.GET -> {
                NetworkManager.requestWithMethod(page, "GET", bodyMap, header)
            }
            RequestMethod.POST -> {
                NetworkManager.requestWithMethod(page, "POST", bodyMap, header)
            }
            RequestMethod.PUT -> {
                NetworkManager.requestWithMethod(page, "PUT", bodyMap, header)
            }
            RequestMethod.DELETE -> {
                NetworkManager.requestWithMethod(page, "DELETE", bodyMap, header)
            }
            RequestMethod.HEAD -> {
                NetworkManager.requestWithMethod(page, "HEAD", bodyMap, header)
            }
            RequestMethod.PATCH -> {
                NetworkManager.requestWithMethod(page, "PATCH", bodyMap, header)
            }
            RequestMethod.OPTIONS -> {
                NetworkManager.requestWithMethod(page, "OPTIONS", bodyMap, header)
            }
            RequestMethod.TRACE -> {
                NetworkManager.requestWithMethod(page, "TRACE", bodyMap, header)
            }
            else -> ""
        }
    }
}
