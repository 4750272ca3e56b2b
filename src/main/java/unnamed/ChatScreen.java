/*
 * Tabbed chat dialog drawn over the screen it was opened from. Each ChatTab in chats is one
 * conversation, and chatIndex is the tab shown. Switching tabs saves the input field's text as the
 * old tab's draft. showCurrentChat then restores the new tab's draft, its soft-key buttons and its
 * input visibility. A message from an unknown id opens a new tab, and sent messages go to
 * MessageSender and are echoed locally. DialogManager tabs are touched only while this screen is
 * GameCanvas.currentScreen; open syncs them on entry.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.SkyGardenMidlet;

public final class ChatScreen extends Screen {
    public Vector chats = new Vector();
    public int chatIndex;
    private PlotSlot inputField;
    private boolean inputVisible = true;

    private Screen returnScreen;

    /**
     * Gap between the dialog frame and each screen edge; the frame is the screen size minus twice
     * these values.
     */
    public static int marginX = 20;
    public static int marginY = 20;

    // singleton
    private static ChatScreen instance;

    /**
     * Lazily creates the shared instance on first call.
     */
    public static ChatScreen getInstance() {
        if (instance == null) {
            instance = new ChatScreen();
        }

        return instance;
    }

    /**
     * Selects the newest tab, sizes the DialogManager tabs to the frame and syncs input
     * visibility. With no chats it only enters, and close later returns to previous.
     */
    public final void open(Screen previous) {
        this.returnScreen = previous;
        if (this.chats.size() > 0) {
            getInstance().chatIndex = getInstance().chats.size() - 1;
            DialogManager.getInstance().setupTabs(chatAt(chatIndex).title,
                GameCanvas.screenWidth - (marginX << 1),
                GameCanvas.screenHeight - (marginY << 1), this.chats.size());
            DialogManager.getInstance().selectedTab = chatIndex;
            getInstance().showCurrentChat();
            inputVisible = chatAt(chatIndex).inputEnabled;
        }
        super.onEnter();
    }

    public ChatScreen() {
        inputField = new PlotSlot();
        inputField.x = marginX + 5;
        // On a 240x320 screen with barHeight 20, the input field sits at (25, 273) and is 190 px
        // wide, at the bottom inside the frame.
        inputField.y = GameCanvas.screenHeight - Screen.barHeight - marginY - 7;
        inputField.width = GameCanvas.screenWidth - (marginX << 1) - 10;
        inputField.height = Screen.barHeight + 2;
        inputField.focused = true;
        inputField.setMaxLength(40);
        
        chatIndex = 0;

        leftItem = new Button("Menu", new CloseMenuAction(this));

        showCurrentChat();
    }

    public final void close() {
        this.returnScreen.onEnter();
    }

    private void showCurrentChat() {
        if (chats.size() == 0) return;
        // Viewing a tab clears its new flag.
        chatAt(chatIndex).hasNew = false;
        centerItem = chatAt(chatIndex).centerButton;
        rightItem = chatAt(chatIndex).rightButton;
        inputField.setText(chatAt(chatIndex).draft);
        inputVisible = chatAt(chatIndex).inputEnabled;
        chatAt(chatIndex).refresh();
        // selectTab runs only while this screen is shown, because open sets the tabs up itself.
        if (GameCanvas.currentScreen == this)
        DialogManager.getInstance().selectTab(chatAt(chatIndex).title, chatIndex);
    }

    private void saveInput() {
        // Must run before chatIndex changes, because showCurrentChat overwrites the field with the
        // next tab's draft.
        this.chatAt(this.chatIndex).draft = this.inputField.getText();
    }

    /**
     * An unknown id creates a tab titled with the sender, carrying a Chat button and the input
     * field's action. Either way the tab is marked new and gets the line "sender: message".
     */
    public final void addMessage(int id, String sender, String message) {
        ChatTab chat = this.findChat(id);
        if (chat == null) {
            chat = new ChatTab(sender, id, new Button("Chat", new ChatOpenAction(this)), this.inputField.action, true);
            addChat(chat);
        } else {
            chat.hasNew = true;
            if (GameCanvas.currentScreen == this)
            refreshTabs();
        }
        chat.hasNew = true;
        chat.addLine(sender + ": " + message);
    }

    protected final void sendMessage() {
        // Empty input is not sent. Otherwise the text goes to the server for this tab's chatId,
        // the field is cleared and the line is echoed with the player's own name.
        if (inputField.getText().equals("")) return;
        ChatTab chat = chatAt(chatIndex);
        
        String message = inputField.getText();
        MessageSender.getInstance().sendChatMessage(chat.chatId, message);
        inputField.setText("");
        chat.addLine(SkyGardenMidlet.m_myPlayerInfo.name + ": " + message);
    }

    private ChatTab findChat(int id) {
        for (int i = 0; i < this.chats.size(); i++)
            if (((ChatTab) this.chats.elementAt(i)).chatId == id)
                return ((ChatTab) this.chats.elementAt(i));
        return null;
    }

    public final ChatTab chatAt(int index) {
        return (ChatTab) this.chats.elementAt(index);
    }

    public final void paint(Graphics g) {
        // The screen beneath paints first. The translation is reset so the dialog draws in screen
        // coordinates, then moved to the content area below the tab strip: (20, 42) with the
        // default margins.
        returnScreen.paint(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        DialogManager.getInstance().paint(g);
        g.translate(marginX, marginY + 22);
        // Requires at least one chat, because elementAt throws on an empty vector.
        ChatTab chat = chatAt(chatIndex);
        if (chat.pendingCount > 0) {
            Toaster.getInstance().paint(g, GameCanvas.screenWidth - 48, 0);
        }
        g.setClip(0, 0, GameCanvas.screenWidth - (marginX << 1), GameCanvas.screenHeight - (marginY << 1) - 26);
        // ChatTab.scrollY is static, so all tabs share one scroll offset.
        g.translate(0, -ChatTab.scrollY);
        int startIndex = ChatTab.scrollY / chat.lineHeight;
        if (startIndex < 0) startIndex = 0;
        int endIndex = startIndex + chat.viewHeight / chat.lineHeight + 1;
        if (endIndex > chat.lines.size()) endIndex = chat.lines.size();
        for (int i = startIndex; i < endIndex; i++) {
            TextRenderer.drawText(g, (String) chat.lines.elementAt(i), 10, i * chat.lineHeight + 5, 0, 0);
        }
        if (inputVisible) {
            // The input field uses absolute coordinates, so the translation is reset again.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            inputField.paint(g);
        }

        super.paint(g);
    }

    public final void onKey(int key) {
        // Key -3 moves to the previous tab and -4 to the next, wrapping at both ends. The key then
        // also reaches the input field and super.
        if (key == -3) {
            saveInput();
            chatIndex--;
            if (chatIndex < 0) chatIndex = chats.size() - 1;
            showCurrentChat();
            chatAt(chatIndex).activate();
        }
        if (key == -4) {
            saveInput();
            chatIndex++;
            if (chatIndex >= chats.size()) chatIndex = 0;
            showCurrentChat();
            chatAt(chatIndex).activate();
        }
        if (inputVisible) inputField.onKey(key);
        super.onKey(key);
    }

    public final void handleInput() {
        // Held keys 2 and 8 scroll the current tab by one step up or down each time handleInput
        // runs.
        if (GameCanvas.keyHeld[2])  chatAt(chatIndex).scroll(-1);
        if (GameCanvas.keyHeld[8])  chatAt(chatIndex).scroll(1);
        super.handleInput();
    }

    public final void layout() {
        if (inputVisible)
        inputField.update();
        // The screen beneath keeps laying out while the dialog is open.
        returnScreen.layout();
    }

    public final void removeChat(ChatTab tab) {
        chats.removeElement(tab);
        // The index is pulled back to the new last tab. Removing the only tab leaves -1, and
        // showCurrentChat then returns early on the empty list.
        if (chatIndex >= chats.size())
            chatIndex = chats.size() - 1;
        DialogManager.getInstance().selectedTab = chatIndex;
        DialogManager.getInstance().setTabCount(this.chats.size());
        refreshTabs();
        showCurrentChat();
    }

    public final void openChat(int id, String name) {
        ChatTab chat = this.findChat(id);
        if (chat == null) {
            chat = new ChatTab(name, id, new Button("Chat", new ChatOpenAction(this)), this.inputField.action, true);
            addChat(chat);
        }
        // Finds the tab's index by reference and shows that tab.
        for (int i = 0; i < chats.size(); i++) {
            if (chats.elementAt(i) == chat) chatIndex = i;
        }
        showCurrentChat();
    }

    private void addChat(ChatTab tab) {
        this.chats.addElement(tab);
        // The tab count is pushed to DialogManager only while this screen is shown; otherwise open
        // does it.
        if (GameCanvas.currentScreen == this) {
            DialogManager.getInstance().setTabCount(this.chats.size());
            refreshTabs();
        }
    }

    private void refreshTabs() {
        for (int i = 0; i < this.chats.size(); i++) {
            ChatTab chat = this.chatAt(i);
            if (chat.hasNew) {
                DialogManager.getInstance();
            } else {
                DialogManager.getInstance();
            }
        }
    }

}
