#!/usr/bin/env python3
"""Maven's generate-sources step (exec-maven-plugin).

1. target/app-src: src/main/java less the files that the README lists as left out of the build.
2. The AARs that maven-dependency-plugin copied to target/aars: their classes.jar (and libs/*.jar) into
   target/classes (test-only AARs into target/test-classes).
3. Resources with Debian's aapt2: each AAR's res/ and src/main/res compiled, then linked against
   android-all 13's resource table into target/resources.ap_ (what Robolectric loads), the app's R and,
   for each AAR package, an R holding only that AAR's own symbols (ids from the app's R.txt); the assets
   (src/main/assets and target/assets) go into target/resources.ap_ too.
"""
import io, os, re, shutil, subprocess, zipfile

T = 'target'
APP_PACKAGE = 'com.qualadex.android'


def left_out():
    """Paths that the README lists under 'Left out of the build' (a line each: - `path`: reason)."""
    out, on = set(), False
    for line in open('README.md', encoding='utf-8'):
        if line.startswith('## '):
            on = line.startswith('## Left out of the build')
        m = on and re.match(r'- `([^`]+)`', line)
        if m:
            out.add(m.group(1))
    return out


def app_sources():
    skip, dst = left_out(), os.path.join(T, 'app-src')
    shutil.rmtree(dst, ignore_errors=True)
    for root, _, files in os.walk('src/main/java'):
        for f in files:
            src = os.path.join(root, f)
            if src not in skip:
                to = os.path.join(dst, os.path.relpath(src, 'src/main/java'))
                os.makedirs(os.path.dirname(to), exist_ok=True)
                shutil.copy2(src, to)


def extract_jar(data, into):
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for n in z.namelist():
            # classes, and the .kotlin_module files through which Kotlin finds top-level functions
            if (n.endswith('.class') and not n.startswith('META-INF/')) or n.endswith('.kotlin_module'):
                z.extract(n, into)


def unpack_aars():
    """Returns [(name, dir)] of every main AAR, unpacked under target/aar."""
    main = sorted(os.listdir(os.path.join(T, 'aars/main')))
    test = sorted(set(os.listdir(os.path.join(T, 'aars/test'))) - set(main))
    out = []
    for scope, names, classes in (('main', main, 'classes'), ('test', test, 'test-classes')):
        for name in names:
            d = os.path.join(T, 'aar', name[:-4])
            if not os.path.isdir(d):
                with zipfile.ZipFile(os.path.join(T, 'aars', scope, name)) as z:
                    z.extractall(d)
            with zipfile.ZipFile(os.path.join(T, 'aars', scope, name)) as z:
                for n in z.namelist():
                    if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                        extract_jar(z.read(n), os.path.join(T, classes))
            if scope == 'main':
                out.append((name[:-4], d))
    return out


def framework():
    """aapt2 can't open the 178 MB jar: its resource table and manifest, stored uncompressed."""
    fw = os.path.join(T, 'framework/android.zip')
    if not os.path.exists(fw):
        jar = [f for f in os.listdir(os.path.join(T, 'framework')) if f.endswith('.jar')][0]
        with zipfile.ZipFile(os.path.join(T, 'framework', jar)) as src, \
                zipfile.ZipFile(fw, 'w', zipfile.ZIP_STORED) as dst:
            for n in ('resources.arsc', 'AndroidManifest.xml'):
                dst.writestr(n, src.read(n))
    return fw


MACRO = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')


def expand_macros(res):
    """Debian's aapt2 predates <macro>: each @macro/x becomes its value, as newer aapt2 does."""
    macros, files = {}, []
    for root, _, fs in os.walk(res):
        files += [os.path.join(root, f) for f in fs if f.endswith('.xml')]
    for f in files:
        macros.update(MACRO.findall(open(f, encoding='utf-8').read()))
    ref = re.compile(r'@macro/([A-Za-z0-9_.]+)')
    value = lambda n: ref.sub(lambda m: value(m.group(1)), macros[n])
    for f in files:
        s = open(f, encoding='utf-8').read()
        if '<macro' in s or '@macro/' in s:
            s = ref.sub(lambda m: value(m.group(1)), MACRO.sub('', s))
            open(f, 'w', encoding='utf-8').write(s)


def compile_res(name, d):
    out = os.path.join(T, 'res', name + '.zip')
    res = os.path.join(d, 'res')
    if os.path.exists(out) or not os.path.isdir(res) or not os.listdir(res):
        return out if os.path.exists(out) else None
    # android:color/system_on_tertiary_dark and its like are API 34: not in the API 33 table
    shutil.rmtree(os.path.join(res, 'values-v34'), ignore_errors=True)
    expand_macros(res)
    subprocess.run(['aapt2', 'compile', '--dir', res, '-o', out], check=True)
    return out


def read_symbols(path):
    syms = {}
    for line in open(path):
        kind, typ, name, value = line.rstrip('\n').split(' ', 3)
        syms[(typ, name)] = (kind, value)
    return syms


def library_r(aars, app_syms):
    """An R for each AAR package with just the symbols of that AAR's own R.txt."""
    gen = os.path.join(T, 'generated-sources/r')
    for _, d in aars:
        rtxt = os.path.join(d, 'R.txt')
        if not os.path.exists(rtxt) or not os.path.getsize(rtxt):
            continue
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read()).group(1)
        if pkg == APP_PACKAGE:
            continue
        types = {}
        for (typ, name) in read_symbols(rtxt):
            if (typ, name) in app_syms:
                types.setdefault(typ, []).append((name,) + app_syms[(typ, name)])
        lines = ['package %s;' % pkg, '', 'public final class R {']
        for typ in sorted(types):
            lines.append('  public static final class %s {' % typ)
            for name, kind, value in types[typ]:
                value = '{ %s }' % value.strip('{} ') if kind == 'int[]' else value
                lines.append('    public static %s %s = %s;' % (kind, name, value))
            lines.append('  }')
        lines.append('}')
        path = os.path.join(gen, pkg.replace('.', '/'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w').write('\n'.join(lines) + '\n')


def resources(aars):
    os.makedirs(os.path.join(T, 'res'), exist_ok=True)
    libs = [z for z in (compile_res(n, d) for n, d in aars) if z]
    app = os.path.join(T, 'res', 'app.zip')
    if os.path.exists(app):
        os.remove(app)
    cmd = ['aapt2', 'link', '-I', framework(), '--manifest', 'src/main/AndroidManifest.xml',
           '--auto-add-overlay', '--non-final-ids', '--custom-package', APP_PACKAGE,
           '--java', os.path.join(T, 'generated-sources/r'),
           '--output-text-symbols', os.path.join(T, 'R.txt'), '-o', os.path.join(T, 'resources.ap_')]
    if os.path.isdir('src/main/res'):
        subprocess.run(['aapt2', 'compile', '--dir', 'src/main/res', '-o', app], check=True)
        libs.append(app)
    for z in libs:
        cmd += ['-R', z]
    # the app's own assets, and MathJax as Maven unpacked it (pom.xml)
    for assets in ('src/main/assets', os.path.join(T, 'assets')):
        if os.path.isdir(assets):
            cmd += ['-A', assets]
    subprocess.run(cmd, check=True)
    library_r(aars, read_symbols(os.path.join(T, 'R.txt')))


if __name__ == '__main__':
    app_sources()
    resources(unpack_aars())
