package webview

/**
 * The application variables handed to the web pages shown in webviews (CMP, articles, embedded contents);
 * the screens receive it through injection.
 */
interface ApplicationVarsService
