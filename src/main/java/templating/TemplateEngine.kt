/*
 * Gives one shared engine whose configuration makes a compiler. The compiler turns a template
 * string into a Template that renders against a context object.
 */
package templating

import com.samskivert.mustache.Mustache

/**
 * Renders Mustache templates (jmustache); missing variables render as empty strings
 */
class TemplateEngine private constructor() {

    class Configuration {
        /**
         * Each call builds a new compiler.
         */
        fun compiler(): Compiler = Compiler(Mustache.compiler().defaultValue(""))
    }

    class Compiler(private val compiler: Mustache.Compiler) {
        fun compile(template: String): Template = Template(compiler.compile(template))
    }

    class Template(private val template: com.samskivert.mustache.Template) {
        fun render(context: Any?): String? = template.execute(context)
    }

    fun configuration(): Configuration = Configuration()

    companion object {
        // The private constructor leaves this instance, reached through shared(), as the only one.
        private val shared = TemplateEngine()

        @JvmStatic
        fun shared(): TemplateEngine = shared
    }
}
