/*
 * A Consumer that feeds each accepted value into a stored target, with an integer fixed at
 * construction saying what the target is and how to feed it. The options are appending to a text
 * builder; adding to a list, collection, CharSet, Elements or EnumSet; printing a line; forwarding
 * to another consumer or function; or calling a static helper. accept casts both the target and
 * the value to the types its branch expects, so the pair given to the constructor must agree with
 * the kind. No state is kept beyond the two final fields.
 */
package unnamed;

import android.location.Location;

import com.qualadex.android.adapter.FlashcardFrontAdapter;
import com.qualadex.android.model.AnswerAsset;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.commons.lang3.ArchUtils;
import org.apache.commons.lang3.CharSet;
import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.arch.Processor;
import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.apache.commons.lang3.concurrent.MultiBackgroundInitializer;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.commons.lang3.time.FastDateParser;
import org.apache.commons.text.StrBuilder;
import org.apache.commons.text.TextStringBuilder;
import org.apache.commons.text.diff.CommandVisitor;
import org.apache.commons.text.diff.EditCommand;
import org.apache.commons.text.diff.EditScript;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

// Passes each accepted value to the target, in the way selected by kind.
public final class ConsumerDispatcher2 implements Consumer
{
    /**
     * Cases 0 to 17 are explicit; any other value, such as 18 or -1, takes the default branch,
     * which appends to a TextStringBuilder.
     */
    public final int kind;
    /**
     * Typed as Object because each kind stores a different target, for example a PrintWriter for
     * kind 7 or an ExecutorService for kind 14.
     */
    public final Object target;
    
    public ConsumerDispatcher2(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void accept(final Object o) {
        // Cases run from 17 down to 0, with default placed before case 0; this ordering has no
        // effect on which branch is taken.
        switch (this.kind) {
            case 17: {
                ((org.apache.commons.lang3.text.StrBuilder)this.target).append(o);
                return;
            }
            case 16: {
                ((StrBuilder)this.target).append(o);
                return;
            }
            // Each value must be a jsoup Element, so a value of any other type fails here with
            // ClassCastException.
            case 15: {
                ((Elements)this.target).add((Element)o);
                return;
            }
            case 14: {
                MultiBackgroundInitializer.b((ExecutorService)this.target, (BackgroundInitializer)o);
                return;
            }
            case 13: {
                ((List)this.target).add((Method)o);
                return;
            }
            case 12: {
                ((androidx.core.util.Consumer)this.target).accept((Location)o);
                return;
            }
            case 11: {
                Functions.g((Functions.FailableConsumer)this.target, o);
                return;
            }
            case 10: {
                FlashcardFrontAdapter.enableAnswer((FlashcardFrontAdapter)this.target, (AnswerAsset)o);
                return;
            }
            case 9: {
                final StringBuilder sb = (StringBuilder)this.target;
                FastDateParser.a((String)o, sb);
                return;
            }
            case 8: {
                Failable.p((FailableConsumer)this.target, o);
                return;
            }
            // Kinds 7 and 6 cast to String before println, so a non-String value throws instead of
            // being printed through toString.
            case 7: {
                ((PrintWriter)this.target).println((String)o);
                return;
            }
            case 6: {
                ((PrintStream)this.target).println((String)o);
                return;
            }
            case 5: {
                EnumUtils.a((EnumSet)this.target, (Enum)o);
                return;
            }
            case 4: {
                EditScript.a((CommandVisitor)this.target, (EditCommand)o);
                return;
            }
            case 3: {
                ((Function)this.target).apply(o);
                return;
            }
            // Kind 2 adds to any Collection; with a Set target the set ignores a duplicate, while
            // a List stores it again.
            case 2: {
                ((Collection)this.target).add(o);
                return;
            }
            case 1: {
                ((CharSet)this.target).add((String)o);
                return;
            }
            default: {
                ((TextStringBuilder)this.target).append(o);
                return;
            }
            case 0: {
                ArchUtils.a((Processor)this.target, (String)o);
                return;
            }
        }
    }
}
