/*
 * Drives the monthly statement flow against the stub server. The list screen loads statements, and
 * a tapped row starts EmailPdfActivity with the Statement as a parcelable extra. That screen's
 * send-to-email option then makes the server record a sent statement. The test counts sent entries
 * before sending, so the check holds whatever earlier tests left in the shared server state.
 */
package com.bs.trade.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bs.trade.R;
import com.bs.trade.main.view.activity.EmailPdfActivity;
import com.bs.trade.mine.model.bean.Statement;
import com.bs.trade.mine.view.activity.StatementActivity;
import com.bs.trade.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** H5: the monthly statements of the stock account, one opened as a PDF and sent to the user's e-mail. */
@RunWith(RobolectricTestRunner.class)
public class StatementsTest {

    @Test
    public void monthlyStatementIsOpenedAndSentByEmail() throws Exception {
        StubServer server = MineTestSupport.server();
        MineTestSupport.signIn("10001");
        // The "type" extra makes the list screen load the monthly statements.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StatementActivity.class).putExtra("type", "monthly");
        StatementActivity list = Robolectric.buildActivity(StatementActivity.class, open).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvStatement);
        // At least five rows must have loaded before a row is tapped.
        MineTestSupport.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 5);
        // A RecyclerView creates no view holders until it is measured and laid out. Without these
        // two lines, findViewHolderForAdapterPosition(0) would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pdf = shadowOf(list).getNextStartedActivity();
        assertEquals(EmailPdfActivity.class.getName(), pdf.getComponent().getClassName());
        Statement statement = pdf.getParcelableExtra("statement");
        // The statement's URL carries account 80001234 under /cdn/statement/.
        assertTrue(statement.getUrl().contains("/cdn/statement/80001234-"));

        // Counting first puts the new entry at index sentBefore. For example, with 2 earlier
        // entries the new one is at index 2.
        int sentBefore = server.state().list("sentStatements").size();
        EmailPdfActivity email = Robolectric.buildActivity(EmailPdfActivity.class, pdf).setup().get();
        // This click brings up the options that the next line searches for by text.
        email.findViewById(R.id.ivButton).performClick();
        // The option's row (the text's parent) takes the click.
        ((android.view.View) MineTestSupport.findText(email.getWindow().getDecorView(),
                email.getString(R.string.send_to_my_email)).getParent()).performClick();
        MineTestSupport.await(() -> server.state().list("sentStatements").size() == sentBefore + 1);
        // The recorded entry must name the user's address and the very URL of the statement that
        // was opened.
        assertEquals("dawen@example.com", server.state().list("sentStatements").get(sentBefore).path("to").asText());
        assertEquals(statement.getUrl(), server.state().list("sentStatements").get(sentBefore).path("url").asText());
    }
}
