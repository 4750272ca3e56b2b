package unnamed;

final class DailyQuestAction implements Action {

    DailyQuestAction(GardenScreen screen, int d, int e) {
    }

    public final void run() {
        // The daily quest list closes; the reply shows "Nhận nhiệm vụ thành công".
        ItemListPanel.getInstance().onClose();
        MessageSender.getInstance().sendAcceptDailyQuest();
    }
}
