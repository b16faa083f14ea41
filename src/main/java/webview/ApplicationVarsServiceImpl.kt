package webview

import javax.inject.Inject
import templating.TemplateEngine

/** Renders the web pages' Mustache templates with the application's parameters and the page's own variables (these win). */
class ApplicationVarsServiceImpl @Inject constructor() : ApplicationVarsService {

    override fun applyTemplate(content: String, params: Map<String, Any?>, templateVars: Map<String, Any?>): String =
        TemplateEngine.shared()
            .configuration()
            .compiler()
            .compile(content)
            .render(params + templateVars)
            .orEmpty()
}
