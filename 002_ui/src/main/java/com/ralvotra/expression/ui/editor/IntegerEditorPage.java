package com.ralvotra.expression.ui.editor;

/**
 * A text editor of bean.value whose after-update calls afterUpdateValue, as StringEditorPage is.
 */
public class IntegerEditorPage extends StringEditorPage {
}
