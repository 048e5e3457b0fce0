/*
 * Predicate binding a jsoup Evaluator and a root Element, where each test forwards both with the
 * candidate to one of two static Evaluator methods and returns that boolean.
 */
package unnamed;

import java.util.function.Predicate;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Evaluator;

public final class EvaluatorPredicate implements Predicate {
  public EvaluatorPredicate(Evaluator evaluator, Element element, int selector) {
    this.selector = selector;
    this.evaluator = evaluator;
    this.element = element;
  }

  @Override
  public final boolean test(Object candidate) {
    // Selector 0 accepts any Node and calls b, while other selectors require an Element and call
    // a, so a non-Element Node there throws ClassCastException.
    switch(selector) {
      case 0: return Evaluator.b(evaluator, element, (Node) candidate);
      default: break;
    }
    return Evaluator.a(evaluator, element, (Element) candidate);
  }

  public final int selector;
  public final Evaluator evaluator;
  public final Element element;
}
