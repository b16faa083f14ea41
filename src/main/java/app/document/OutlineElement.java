/*
 * Node of a document outline tree. Each element carries a title, an optional subtitle, a color, a
 * style value, a bold flag, an optional action and its child elements, which nest to form the
 * tree. Equality and hashing are defined here for comparing elements.
 */
package app.document;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

import pdf.action.Action;

public final class OutlineElement
{
    @Nullable
    public final Action       action;
    @NonNull
    public final String title;
    @Nullable
    public final String subtitle;
    @ColorInt
    public final int          color;
    public final int          style;
    @NonNull
    public final List<OutlineElement> children;
    public final boolean bold;

    /**
     * Stores children exactly as given, without copying. No argument is checked for null, despite
     * the annotations.
     */
    public OutlineElement(String title, int color, int style, boolean bold, Action action, String subtitle, List<OutlineElement> children)
    {
        this.title = title;
        this.color = color;
        this.style = style;
        this.children = children;
        this.action = action;
        this.subtitle = subtitle;
        this.bold = bold;
    }

    // Not meant to be called.
    public OutlineElement()
    {
        throw null;
    }

    @Override
    public boolean equals(@Nullable Object object)
    {
        if (this == object)
        {
            return true;
        }
        if (!(object instanceof OutlineElement))
        {
            return false;
        }
        OutlineElement that = (OutlineElement) object;

        // Two elements are equal when color, style, action and title match; subtitle, bold and
        // children are not compared.
        return this.color == that.color
                && this.style == that.style
                && Objects.equals(action, that.action)
                && Objects.equals(title, that.title);
    }

    @Override
    public int hashCode()
    {
        // Combines title, color, style, action (0 when null) and the child count with the usual 31
        // multiplier. A null title throws NullPointerException here.
        int result = this.title.hashCode();
        result = 31 * result + this.color;
        result = 31 * result + this.style;
        result = 31 * result + (this.action != null ? this.action.hashCode() : 0);
        result = 31 * result + this.children.size();
        return result;
    }

    @Override
    @NonNull
    public String toString()
    {
        return "OutlineElement{" +
                "action=" + action +
                ", title='" + title + '\'' +
                ", color=" + color +
                ", style=" + style +
                '}';
    }
}
