/*
 * Shows one text field and reports the outcome through public fields instead of a return value: OK
 * stores the trimmed text, and CANCEL deletes the last character. Each command records its type in
 * resultCode, so callers read resultCode and resultText after a command fires.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Text input form with delete and confirm commands.
 */
class TextInputForm extends Form implements CommandListener
{
    public Display display = null;
    public GameCanvas owner = null;
    public TextField textField = null;
    /**
     * Stays -1 until a command fires, then holds Command.OK or Command.CANCEL, whichever ran last.
     */
    public int resultCode = -1;
    /**
     * Stays null until OK is pressed, and CANCEL leaves it unchanged.
     */
    public String resultText = null;
    private String title = null;

    static final Command deleteCommand = new Command("删除", Command.CANCEL, 1);
    static final Command okCommand = new Command("确定", Command.OK, 0);

    TextInputForm(Display display, GameCanvas owner, String title, String label, int maxLen, int type, String initialText)
    {
        super(title);
        this.title = title;
        this.display = display;
        this.owner = owner;

        // Numeric fields ignore initialText, and every other type starts out holding it.
        if (type == 1)
            textField = new TextField(label, "", maxLen, TextField.NUMERIC);
        else
        {
            textField = new TextField(label, "", maxLen, TextField.ANY);
            textField.setString(initialText);
        }
        // MIDP lets the device grant a smaller limit than maxLen.
        textField.setMaxSize(maxLen);
        append(textField);
        addCommand(deleteCommand);
        addCommand(okCommand);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d)
    {
        switch (c.getCommandType())
        {
        case Command.OK:
            resultText = textField.getString();
            resultText = resultText.trim();
            resultCode = Command.OK;
            break;
        case Command.CANCEL:
            // Delete the last character
            if (textField.size() > 0)
                textField.delete(textField.size() - 1, 1);
            // Set even when the field was already empty and nothing was deleted.
            resultCode = Command.CANCEL;
            break;
        }
    }
}
