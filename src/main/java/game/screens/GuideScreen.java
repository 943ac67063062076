/*
 * Shows the game's rules as a full-screen scrolling text with a close button. buildGuideText
 * builds the coloured text, and the constructor puts it in a wrapped label inside a scroll pane.
 * Its static helpers colour headings green and notes yellow.
 */
package game.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import app.core.ActionUtils;
import app.core.ActorFactory;
import app.core.Colors;
import app.core.FadePopup;

public class GuideScreen extends FadePopup {

    public GuideScreen() {
        ActionUtils.onClickWithDefaults(ActorFactory.createImageNamed("btX",
            FadePopup.screenWidth - 15, FadePopup.screenHeight - 15,
            Align.topRight, this.content
        ), () -> this.onClose());
        // This Table is the scene2d layout table, not game.session.Table. It holds the label
        // inside the scroll pane.
        Table padded = new Table();
        // The top anchor at screenHeight minus 150 and the height of screenHeight minus 300 leave
        // a 150 margin above and below the pane.
        ActorFactory.createScrollPane(padded, 
            FadePopup.screenWidth / 2, 
            FadePopup.screenHeight - 150,
            Align.top,
            FadePopup.screenWidth, 
            FadePopup.screenHeight - 300,
            this.content
        );
        Label label = ActorFactory.createStyledLabel(
            buildGuideText(), 
            Align.left, 
            Color.WHITE,
            0.7f, 
            0, 
            0, 
            Align.center, 
            0, 
            0, 
            null
        );
        // Wrapping together with fill makes the text break at the pane's width and scroll
        // vertically, not run off to the side.
        label.setWrap(true);
        padded.add(label).expand().fill();
    }

    private void onClose() {
        this.hide();
    }

    public static void open() {
        new GuideScreen();
    }

    /**
     * Only wraps the text in yellow formatting.
     */
    public static String note(String text) {
        return Colors.yellow(text);
    }

    /**
     * Only wraps the text in green formatting.
     */
    public static String heading(String text) {
        return Colors.green(text);
    }

    /**
     * Builds the rules in Vietnamese: three cards each, ace to 10 at face value, J/Q/K as ten, and
     * the last digit of the sum as the score. The special hands rank above 9 in the order all
     * three face cards, then three of one rank.
     */
    public static String buildGuideText() {
        StringBuilder text = new StringBuilder();
        text.append(heading("Cách chơi bài cào"));
        text.append("\n");
        text.append(heading("* Quá trình chơi:"));
        text.append("\nBài cào sử dụng bộ bài Tây 52 lá. Chia đều bài cho mỗi người chơi, mỗi người chơi được chia 3 lá. Tính điểm dựa theo bài của mình và hạ bài để tìm ra ai là ngừoi cao điểm nhất.");
        text.append("\n");
        text.append(heading("CÁCH TÍNH ĐIỂM:"));
        text.append("\n- Các lá: A, 2, 3, 4, 5, 6, 7, 8, 9, 10 mỗi lá có số điểm tương ứng con số đó.");
        text.append("\n- Các lá bài Tây: J, Q, K mỗi lá tính mười điểm.");
        text.append("\n- Điểm của người chơi sẽ là số của của tổng điểm bài. Ví dụ: Tổng điểm 26 thì điểm của bài là 6. Tổng điểm 20 thì điểm sẽ là 0 hay còn gọi là Bù.");
        text.append("\n");
        text.append(note("- Lưu ý: bài cào không tính chất bài: Cơ – Rô – Chuồng – Bích."));
        text.append("\n\n");
        text.append(heading("* TRƯỜNG HỢP ĐẶT BIỆT:"));
        text.append("\n- Nếu một người được chia 3 lá Tây, sẽ được gọi là 3 Tây(3 Tiên).");
        text.append("\n- Nếu một người được chia 3 lá bài giống nhau. Ví dụ: 3 – 3 – 3, sẽ được gọi là 3 Cào.");
        text.append("\n- So sánh điểm : 0 < .. < 9 điểm < 3 Tiên < 3 Cào.");
        return text.toString();
    }
}
