/*
 * The page highlighter that ContentWebView loads: it makes, restores and removes the user's highlights in the
 * elements marked data-highlightable-id (a section). A highlight travels to and from the app as the JSON of a
 * HighlightState: {section_id, occurrence, highlight_text, js_error_code}, where occurrence counts the matches
 * of the text in the section's text that start before it, as HighlightableTextView counts them.
 * js_error_code: 0 done, 1 nothing selected in a section, 100 the selection spans more than one section.
 */
var Highlighter = (function () {
    var options = {};
    var highlights = {};
    var nextId = 1;

    function sectionOf(node) {
        while (node && !(node.nodeType === 1 && node.hasAttribute('data-highlightable-id'))) {
            node = node.parentNode;
        }
        return node;
    }

    // The section's text nodes in document order, less those of scripts and styles.
    function textNodes(section) {
        var nodes = [], node;
        var walker = document.createTreeWalker(section, NodeFilter.SHOW_TEXT, function (text) {
            var tag = text.parentNode.nodeName;
            return tag === 'SCRIPT' || tag === 'STYLE' ? NodeFilter.FILTER_REJECT : NodeFilter.FILTER_ACCEPT;
        }, false);
        while ((node = walker.nextNode())) {
            nodes.push(node);
        }
        return nodes;
    }

    function textOf(section) {
        return textNodes(section).map(function (node) { return node.nodeValue; }).join('');
    }

    // The position in the section's text of a range boundary.
    function offsetOf(section, container, offset) {
        var nodes = textNodes(section), position = 0, point = document.createRange();
        point.setStart(container, offset);
        for (var i = 0; i < nodes.length; i++) {
            if (nodes[i] === container) {
                return position + offset;
            }
            if (point.comparePoint(nodes[i], 0) >= 0) {
                return position;
            }
            position += nodes[i].nodeValue.length;
        }
        return position;
    }

    function occurrenceAt(text, part, start) {
        var occurrence = 0;
        for (var i = text.indexOf(part); i !== -1 && i < start; i = text.indexOf(part, i + 1)) {
            occurrence++;
        }
        return occurrence;
    }

    // Wraps the section's text from start to end in spans of class highlight (one a text node) under the id.
    function wrap(section, start, end, id) {
        var position = 0, parts = [];
        textNodes(section).forEach(function (node) {
            var length = node.nodeValue.length;
            if (position < end && position + length > start) {
                parts.push([node, Math.max(start - position, 0), Math.min(end - position, length)]);
            }
            position += length;
        });
        parts.forEach(function (part) {
            var node = part[0];
            if (part[2] < node.nodeValue.length) {
                node.splitText(part[2]);
            }
            if (part[1] > 0) {
                node = node.splitText(part[1]);
            }
            var span = document.createElement('span');
            span.className = 'highlight';
            span.setAttribute('data-hid', id);
            span.onclick = function (event) {
                event.stopPropagation();
                if (options.onClick) {
                    options.onClick(String(id));
                }
            };
            node.parentNode.replaceChild(span, node);
            span.appendChild(node);
        });
    }

    function add(section, start, end) {
        var text = textOf(section), part = text.substring(start, end), id = nextId++;
        wrap(section, start, end, id);
        highlights[id] = {section: section, start: start, end: end, json: {
            section_id: section.getAttribute('data-highlightable-id'),
            occurrence: occurrenceAt(text, part, start),
            highlight_text: part,
            js_error_code: 0
        }};
        return highlights[id].json;
    }

    function unwrap(id) {
        var spans = document.querySelectorAll('span.highlight[data-hid="' + id + '"]');
        for (var i = 0; i < spans.length; i++) {
            var parent = spans[i].parentNode;
            while (spans[i].firstChild) {
                parent.insertBefore(spans[i].firstChild, spans[i]);
            }
            parent.removeChild(spans[i]);
            parent.normalize();
        }
        var highlight = highlights[id];
        delete highlights[id];
        return highlight;
    }

    function restore() {
        var sections = document.querySelectorAll('[data-highlightable-id][data-highlights]');
        for (var i = 0; i < sections.length; i++) {
            var text = textOf(sections[i]);
            JSON.parse(sections[i].getAttribute('data-highlights')).forEach(function (state) {
                var at = -1;
                for (var n = 0; n <= state.occurrence && (n === 0 || at !== -1); n++) {
                    at = text.indexOf(state.highlight_text, at + 1);
                }
                if (at !== -1 && state.highlight_text) {
                    add(sections[i], at, at + state.highlight_text.length);
                }
            });
        }
    }

    return {
        /** options.onClick(id) is called when a highlight is tapped. */
        init: function (opts) {
            options = opts || {};
            if (document.readyState === 'loading') {
                document.addEventListener('DOMContentLoaded', restore);
            } else {
                restore();
            }
        },

        /**
         * Highlights the selection and answers its JSON. Highlights it overlaps are merged into it: each is
         * reported removed through Android.removeHighlight.
         */
        createHighlight: function () {
            var selection = window.getSelection();
            if (!selection.rangeCount || selection.isCollapsed) {
                return {js_error_code: 1};
            }
            var range = selection.getRangeAt(0), section = sectionOf(range.startContainer);
            if (!section) {
                return {js_error_code: 1};
            }
            if (section !== sectionOf(range.endContainer)) {
                return {js_error_code: 100};
            }
            var start = offsetOf(section, range.startContainer, range.startOffset);
            var end = offsetOf(section, range.endContainer, range.endOffset);
            if (!textOf(section).substring(start, end).trim()) {
                return {js_error_code: 1};
            }
            Object.keys(highlights).forEach(function (id) {
                var old = highlights[id];
                if (old.section === section && old.start < end && old.end > start) {
                    start = Math.min(start, old.start);
                    end = Math.max(end, old.end);
                    unwrap(id);
                    Android.removeHighlight(JSON.stringify(old.json));
                }
            });
            selection.removeAllRanges();
            return add(section, start, end);
        },

        /** Removes the highlight with the id and answers its JSON (an empty object when there is none). */
        removeHighlight: function (id) {
            var highlight = unwrap(id);
            return highlight ? highlight.json : {};
        }
    };
}());
