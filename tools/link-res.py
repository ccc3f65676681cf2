#!/usr/bin/env python3
"""Unpacks the Android libraries that Maven copied into target/aar (and target/test-aar) and links
their res with the app's through Debian's aapt into R classes and one resources apk.

The support library 28 and the AndroidX libraries (which QMUI needs) go into one resource table;
aapt v1 only takes them together after the fixes below (../shared/BUILD-NOTES.md)."""
import glob
import os
import re
import shutil
import subprocess
import zipfile

T = 'target'
ANDROIDX = ('androidx.', 'com.qmuiteam', 'com.blankj')
PREFIX = 'x_'  # AndroidX copies of the abc_* layouts, which both appcompats hold
ATTR = re.compile(r'<attr\b([^>]*?)(/>|>.*?</attr>)', re.S)


def extract_classes(aar, into):
    """Puts the classes of a jar, or of an AAR's classes.jar and libs/*.jar, into a class folder.
    The support copy of a class under android/support/ wins over the AndroidX one."""
    with zipfile.ZipFile(aar) as outer:
        jars = [outer.open(n) for n in outer.namelist()
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))] \
            if aar.endswith('.aar') else [open(aar, 'rb')]
        for j in jars:
            with zipfile.ZipFile(j) as jar:
                for n in jar.namelist():
                    path = os.path.join(into, n)
                    if n.endswith('/') or n.startswith('META-INF/') or \
                            (n.startswith('android/support/') and os.path.exists(path)):
                        continue
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, 'wb') as f:
                        f.write(jar.read(n))


def fix_values(text, defined):
    """Keeps the first definition of each attr: a later one goes, or becomes a plain reference
    inside a declare-styleable. Formats of android: attrs go, and <id/> shorthand becomes an item."""
    def attrs(part, styleable):
        def attr(m):
            name = re.search(r'name="([^"]+)"', m.group(1)).group(1)
            if ':' in name or name in defined:
                return '<attr name="%s"/>' % name if styleable else ''
            if not styleable or 'format' in m.group(1) or m.group(2) != '/>':
                defined.add(name)
            return m.group(0)
        return ATTR.sub(attr, part)
    parts = re.split(r'(<declare-styleable\b.*?</declare-styleable>)', text, flags=re.S)
    text = ''.join(attrs(p, i % 2) for i, p in enumerate(parts))
    return re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)


def main():
    for d in 'libs', 'android-classes':
        shutil.rmtree(os.path.join(T, d), ignore_errors=True)
    for aar in glob.glob(os.path.join(T, 'test-aar', '*')):
        extract_classes(aar, os.path.join(T, 'test-classes'))
    # Support libraries first, so that their android/support/ classes and attrs come first.
    aars = sorted(glob.glob(os.path.join(T, 'aar', '*')), key=lambda a: os.path.basename(a).startswith(ANDROIDX))
    res_dirs, packages, androidx_packages, defined = [], [], [], set()
    for aar in aars:
        extract_classes(aar, os.path.join(T, 'android-classes'))
        if not aar.endswith('.aar'):
            continue
        name = os.path.basename(aar)[:-4]
        androidx = name.startswith(ANDROIDX)
        with zipfile.ZipFile(aar) as z:
            package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
            files = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
            if not files:
                continue
            packages.append(package)
            if androidx:
                androidx_packages.append(package)
            for n in files:
                data = z.read(n)
                folder, file = n.split('/')[1:3]
                if n.endswith('.xml'):
                    text = data.decode('utf-8')
                    if folder.startswith('values'):
                        text = fix_values(text, defined)
                    if androidx:
                        text = text.replace('@layout/abc_', '@layout/' + PREFIX + 'abc_')
                    data = text.encode('utf-8')
                if androidx and folder.startswith('layout') and file.startswith('abc_'):
                    file = PREFIX + file
                path = os.path.join(T, 'libs', name, folder, file)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(data)
            res_dirs.append(os.path.join(T, 'libs', name))
    # Kotlin's main compile reads them there; javac and the tests from target/classes.
    shutil.copytree(os.path.join(T, 'android-classes'), os.path.join(T, 'classes'), dirs_exist_ok=True)
    scratch = os.path.join(T, 'aapt')
    shutil.rmtree(scratch, ignore_errors=True)
    os.makedirs(scratch)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', 'src/main/res']
    for d in reversed(res_dirs):  # aapt reads the last -S first
        cmd += ['-S', d]
    cmd += ['-J', scratch, '--extra-packages', ':'.join(packages), '-F', os.path.join(T, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    # Only the R classes become sources; the AndroidX ones point abc_* layouts at their own copies.
    out = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(out, ignore_errors=True)
    for r in glob.glob(os.path.join(scratch, '**', 'R.java'), recursive=True):
        text = open(r, encoding='utf-8').read()
        package = re.search(r'package ([\w.]+);', text).group(1)
        if package in androidx_packages:
            ids = dict(re.findall(r'int (' + PREFIX + r'abc_\w+)=(0x[0-9a-f]+);', text))
            text = re.sub(r'int (abc_\w+)=(0x[0-9a-f]+);',
                          lambda m: 'int %s=%s;' % (m.group(1), ids.get(PREFIX + m.group(1), m.group(2))), text)
        path = os.path.join(out, os.path.relpath(r, scratch))
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w', encoding='utf-8') as f:
            f.write(text)


if __name__ == '__main__':
    main()
