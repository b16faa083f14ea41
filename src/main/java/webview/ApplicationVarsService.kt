package webview

/**
 * The application variables handed to the web pages shown in webviews (CMP, articles, embedded contents);
 * the screens receive it through injection.
 */
interface ApplicationVarsService {

    /** Renders the web page template [content] with the application [params] and the page's [templateVars]. */
    fun applyTemplate(content: String, params: Map<String, Any?>, templateVars: Map<String, Any?>): String
}
